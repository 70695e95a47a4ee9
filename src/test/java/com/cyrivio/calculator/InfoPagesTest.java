/*
 * Opens each info page from its drawer item in turn and checks two things: the WebView loaded that
 * page's BuildConfig URL, and the app bar is hidden. It then presses back and checks that the
 * calculator and its app bar return before moving to the next item.
 */
package com.cyrivio.calculator;

import static com.cyrivio.calculator.Keypad.click;
import static com.cyrivio.calculator.Keypad.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cyrivio.calculator.activities.MainActivity;
import com.cyrivio.calculator.fragments.CalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void drawerItemsOpenTheirPagesAndBackReturnsToTheCalculator() {
        MainActivity activity = start();
        // items and urls pair up by index, so adding a page means extending both arrays together.
        int[] items = {R.id.tv_about, R.id.tv_privacy_policy, R.id.tv_imprint};
        String[] urls = {BuildConfig.ABOUTUS_URL, BuildConfig.PRIVACY_POLICY_URL, BuildConfig.IMPRINT_URL};
        for (int i = 0; i < items.length; i++) {
            click(activity, items[i]);
            WebView page = activity.findViewById(R.id.web_view);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
            assertEquals(View.GONE, activity.getCustomAppBar().getVisibility());

            activity.onBackPressed();
            // Idling lets the back navigation finish before the fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container_main) instanceof CalculatorFragment);
            assertEquals(View.VISIBLE, activity.getCustomAppBar().getVisibility());
        }
    }
}
