/*
 * Checks a clean first start. The Application is Calculator, and the calculator page shows with
 * its app bar and a closed drawer. The decimal switch and separation box start checked and the
 * large switch unchecked, and the operations table is empty.
 */
package com.cyrivio.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyrivio.calculator.activities.MainActivity;
import com.cyrivio.calculator.app.Calculator;
import com.cyrivio.calculator.fragments.CalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsCalculatorWithFirstRunSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Calculator);
        MainActivity activity = Keypad.start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container_main) instanceof CalculatorFragment);
        assertEquals(View.VISIBLE, activity.getCustomAppBar().getVisibility());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.dl_main)).isDrawerOpen(Gravity.START));
        assertTrue(((Switch) activity.findViewById(R.id.dec_sep_switch)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.large_sep_switch)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_seperation)).isChecked());
        // count() goes through the session opened in Calculator.onCreate, so this also shows that
        // the database is reachable at start.
        assertEquals(0, Calculator.getApplicationInstance().getDaoSession().getOperationDao().count());
    }
}
