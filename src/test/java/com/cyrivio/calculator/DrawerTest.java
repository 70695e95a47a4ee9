/*
 * Checks the navigation drawer and the settings inside it. The tests cover opening and closing
 * from the app bar image and the back key, and the decimal and large-number separator controls
 * together with their saved preferences and their effect on the keypad and results. They also
 * cover back handling, from an info page to the double-press exit. drawerOpen renders frames
 * before reading the state, because the drawer's slide only finishes as frames and time pass.
 */
package com.cyrivio.calculator;

import static com.cyrivio.calculator.Keypad.click;
import static com.cyrivio.calculator.Keypad.draw;
import static com.cyrivio.calculator.Keypad.press;
import static com.cyrivio.calculator.Keypad.start;
import static com.cyrivio.calculator.Keypad.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyrivio.calculator.activities.MainActivity;
import com.cyrivio.calculator.fragments.CalculatorFragment;
import com.cyrivio.calculator.util.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private static boolean drawerOpen(MainActivity activity) {
        // 40 frames of 16 ms, about 640 ms, let the slide settle before isDrawerOpen is read.
        draw(activity, 40);
        return ((DrawerLayout) activity.findViewById(R.id.dl_main)).isDrawerOpen(Gravity.START);
    }

    @Test
    public void appBarImageTogglesTheDrawerAndBackClosesIt() {
        MainActivity activity = start();
        activity.getCustomAppBar().getLeftImage().performClick();
        assertTrue(drawerOpen(activity));
        activity.getCustomAppBar().getLeftImage().performClick();
        assertFalse(drawerOpen(activity));

        activity.getCustomAppBar().getLeftImage().performClick();
        assertTrue(drawerOpen(activity));
        // With the drawer open, back closes it instead of finishing the activity.
        click(activity, R.id.back);
        assertFalse(drawerOpen(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void separatorSettingsAreSavedAndChangeTheCalculator() {
        MainActivity activity = start();
        Switch decimal = activity.findViewById(R.id.dec_sep_switch);
        Switch large = activity.findViewById(R.id.large_sep_switch);
        // The decimal switch starts checked, as StartTest shows. One click unchecks it, saves
        // switch1 as 1, checks the large switch, saves switch2 as 4 and relabels the point key to
        // ','.
        decimal.performClick();
        assertEquals(1, SharedPreferencesUtils.getSwitch1());
        assertTrue(large.isChecked());
        assertEquals(4, SharedPreferencesUtils.getSwitch2());
        assertEquals(",", text(activity, R.id.button_point));
        // ',' is typed on the point key and also appears in the result: 1,5+1 = 2,5.
        press(activity, "1,5+1=");
        assertEquals("2,5", text(activity, R.id.displayNumber));

        ((CheckBox) activity.findViewById(R.id.checkbox_seperation)).performClick();
        // Unchecking the separation box saves 3, disables the large switch and greys its label.
        assertEquals(3, SharedPreferencesUtils.getSwitch2());
        assertFalse(large.isEnabled());
        assertEquals(Color.GRAY, ((TextView) activity.findViewById(R.id.tv2)).getCurrentTextColor());
        decimal.performClick();
        press(activity, "+1");
        assertEquals("Invalid expression", text(activity, R.id.displayNumber));
        // With the box unchecked, switching the decimal setting again leaves switch2 at 3.
        decimal.performClick();
        assertEquals(3, SharedPreferencesUtils.getSwitch2());

        // A fresh activity restores the switches, the box, the disabled large switch, the grey
        // label and the ',' key from the saved preferences.
        MainActivity restarted = start();
        assertFalse(((Switch) restarted.findViewById(R.id.dec_sep_switch)).isChecked());
        assertFalse(((CheckBox) restarted.findViewById(R.id.checkbox_seperation)).isChecked());
        assertFalse(restarted.findViewById(R.id.large_sep_switch).isEnabled());
        assertEquals(Color.GRAY, ((TextView) restarted.findViewById(R.id.tv3)).getCurrentTextColor());
        assertEquals(",", text(restarted, R.id.button_point));
    }

    @Test
    public void backLeavesAnInfoPageThenExitsOnASecondPress() {
        MainActivity activity = start();
        click(activity, R.id.tv_about);
        assertEquals(View.GONE, activity.getCustomAppBar().getVisibility());
        activity.onBackPressed();
        // Idling runs the work that back posted before the fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container_main) instanceof CalculatorFragment);
        assertEquals(View.VISIBLE, activity.getCustomAppBar().getVisibility());

        activity.onBackPressed();
        // On the calculator page, the first back only warns with a toast.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 1600 ms the earlier press no longer counts: the next back only warns again, and
        // the one right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
