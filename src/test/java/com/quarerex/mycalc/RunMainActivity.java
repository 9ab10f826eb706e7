package com.quarerex.mycalc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric is MyCalc's host here. Run with
 * mvn test -Dtest=RunMainActivity -Dkeys="7 + 5 × 2 ="; its name keeps it out of a plain mvn test.
 * Presses the button of each label (rotate turns the device), prints the three displays after
 * each key and draws the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunMainActivity {

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.equals("rotate")) {
                RuntimeEnvironment.setQualifiers("+land");
                controller.configurationChange();
            } else {
                Button button = findButton(root, key);
                if (button == null) {
                    throw new IllegalArgumentException("no button labelled " + key);
                }
                button.performClick();
            }
            System.out.println(key + ": " + text(activity, R.id.textView1) + " | "
                    + text(activity, R.id.textView2) + " | " + text(activity, R.id.memoryTextView));
        }

        // A rotation lays the window out again only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static CharSequence text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    static Button findButton(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
