/*
 * Shared helpers for the tests. start builds a fully set-up MainActivity, press clicks one button
 * per character of a key string, and click clicks one view and then drains the main looper. text
 * reads a TextView's content, and draw renders frames while advancing the clock.
 */
package com.cyrivio.calculator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.calculator.activities.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app and presses its keys by their labels, as a user would: digits, "." or ",",
 * "C", "(" or ")" (the bracket key), "n" (+/-), "%", "+", "-", "*", "/" and "=".
 */
public final class Keypad {
    /**
     * LABELS and KEYS match by index: the character at position i clicks KEYS[i]. '.' and ','
     * share button_point, and '(' and ')' share button_qos.
     */
    private static final String LABELS = "0123456789.,C()n%+-*/=";
    private static final int[] KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button6, R.id.button_7, R.id.button_8, R.id.button_9,
            R.id.button_point, R.id.button_point, R.id.button_c, R.id.button_qos, R.id.button_qos,
            R.id.button_pl_div_min, R.id.button_percent, R.id.button_plus, R.id.button_minus,
            R.id.button_multiple, R.id.button_divide, R.id.button_equal};

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void press(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // A character not in LABELS gives indexOf -1 and an ArrayIndexOutOfBoundsException.
            // Unlike click, press does not idle the looper.
            activity.findViewById(KEYS[LABELS.indexOf(key)]).performClick();
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Draws the screen for a while, so animations such as the drawer's run to their end.
     */
    public static Bitmap draw(Activity activity, int frames) {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            decor.draw(new Canvas(bitmap));
            // Each frame advances the clock by 16 ms, roughly 60 frames per second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return bitmap;
    }
}
