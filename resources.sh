#!/usr/bin/env bash
# Does for the AARs what Maven can't: puts their classes on the class paths (main ones beside the
# app's classes, test ones beside the tests'), compiles the app's and their resources with
# Debian's aapt into R sources and an .ap_, and tells Robolectric where these are.
# Run by the build (pom.xml) from the project's root, with the target directory as argument.
set -euo pipefail
target=$1
res=()
for scope in main:classes test:test-classes; do
    mkdir -p "$target/${scope#*:}"
    for aar in "$target/aar/${scope%%:*}"/*.aar; do
        dir="$target/aar/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        (cd "$target/${scope#*:}" && jar xf "$dir/classes.jar")
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
# androidx.core's R is src/main/java/androidx/core/R.java, so only appcompat's is written here.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages androidx.appcompat \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quarerex.mycalc
END
