/*
 * A runner for looking at the app, not a check: it builds the activity, presses the given keys,
 * renders one frame and prints both displays and the image path. NATIVE graphics mode makes
 * Robolectric draw real pixels, so the PNG shows the actual screen.
 */
package com.cyrivio.calculator;

import android.graphics.Bitmap;

import com.cyrivio.calculator.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as Android does from the manifest, presses the keys
 * given in -Dkeys (see Keypad), prints both displays and writes the screen to -Dscreenshot.
 * Not a test: run it with mvn test -Dtest=StartApp -Dkeys=12+3=
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Keypad.start();
        // Without -Dkeys the string is empty and no key is pressed.
        Keypad.press(activity, System.getProperty("keys", ""));
        Bitmap screen = Keypad.draw(activity, 1);
        System.out.println("Operation: " + Keypad.text(activity, R.id.displayOperationNumber));
        System.out.println("Result:    " + Keypad.text(activity, R.id.displayNumber));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
