/*
 * Checks the first-run tooltips and the ad banner by their positions. The history tip must appear
 * at once, left of the history button. The copy tip comes later, above the result, and both are
 * gone after three seconds. A second start shows no history tip. The banner must hold a child
 * reading Ad and sit below the equal key.
 */
package com.cyrivio.calculator;

import static com.cyrivio.calculator.Keypad.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivio.calculator.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TooltipAndAdTest {
    private static final String HISTORY_TIP = "Navigate your calculations history";
    private static final String COPY_TIP = "Click here to copy the result";

    /** Tooltips are laid over the page, as children of the content view. */
    private static View tooltip(Activity activity, String text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        // null means no tip with that text is on screen right now.
        return null;
    }

    /**
     * Window coordinates, with x at [0] and y at [1], let views in different parents be compared.
     */
    private static int[] at(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    @Test
    public void firstRunShowsBothTooltipsOnceOnly() throws InterruptedException {
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        View historyTip = tooltip(activity, HISTORY_TIP);
        assertNotNull(historyTip);
        // The tip's right edge, x plus width, must not pass the button's left edge.
        assertTrue(at(historyTip)[0] + historyTip.getWidth() <= at(activity.findViewById(R.id.top_his))[0]);

        // The copy tip appears after the history tip, so this polls for up to ten seconds and
        // idles the looper on each pass.
        for (int wait = 0; wait < 100 && tooltip(activity, COPY_TIP) == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View copyTip = tooltip(activity, COPY_TIP);
        assertNotNull(copyTip);
        assertTrue(at(copyTip)[1] + copyTip.getHeight() <= at(activity.findViewById(R.id.displayNumber))[1]);

        // Three more seconds of clock time must be enough for both tips to go away by themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(tooltip(activity, HISTORY_TIP));
        assertNull(tooltip(activity, COPY_TIP));

        MainActivity restarted = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tooltip(restarted, HISTORY_TIP));
    }

    @Test
    public void adBannerShowsItsPlaceholderUnderTheKeypad() {
        MainActivity activity = start();
        ViewGroup banner = activity.findViewById(R.id.adView);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // A larger y means lower on the screen.
        assertTrue(at(banner)[1] > at(activity.findViewById(R.id.button_equal))[1]);
    }
}
