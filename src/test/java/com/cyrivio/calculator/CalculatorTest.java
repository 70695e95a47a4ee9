/*
 * Drives MainActivity through Robolectric by pressing keypad keys, then checks the upper
 * expression line and the lower result line. The tests cover live evaluation, the bracket and sign
 * keys, error texts, recreating the activity, history browsing over stored rows, copying the
 * result, and the large-number format chosen by the saved switch. Each test starts from
 * Keypad.start; a second start in the same test sees the data the first one stored.
 */
package com.cyrivio.calculator;

import static com.cyrivio.calculator.Keypad.click;
import static com.cyrivio.calculator.Keypad.press;
import static com.cyrivio.calculator.Keypad.start;
import static com.cyrivio.calculator.Keypad.text;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;

import com.cyrivio.calculator.activities.MainActivity;
import com.cyrivio.calculator.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static void assertDisplays(MainActivity activity, String operation, String result) {
        assertEquals(operation, text(activity, R.id.displayOperationNumber));
        assertEquals(result, text(activity, R.id.displayNumber));
    }

    @Test
    public void keysBuildTheExpressionAndShowItsResult() {
        MainActivity activity = start();
        press(activity, "12+3*2");
        // The result appears before '=' is pressed, with precedence applied: 12+6 = 18.
        assertDisplays(activity, "12+3*2", "18");
        press(activity, "=");
        assertDisplays(activity, "12+3*2", "18");

        press(activity, "C(5)+3(2=");
        // '(' and ')' press the same bracket key, which decides the character itself. A * is
        // inserted before the bracket, and 5+3*2 evaluates to 11 even though the last bracket is
        // left open.
        assertDisplays(activity, "(5)+3*(2", "11");
        press(activity, "C1/0");
        assertDisplays(activity, "1/0", "Can't divide by 0");
        press(activity, "C50%=");
        assertDisplays(activity, "50%", "0.5");
        press(activity, "C12+34n=");
        // 'n' after 34 turns it into (-34, so 12+(-34) = -22. Pressed before a digit, it opens (-
        // and the 3 follows it.
        assertDisplays(activity, "12+(-34", "-22");
        press(activity, "C12+n3=");
        assertDisplays(activity, "12+(-3", "9");
        press(activity, "C%5");
        // The error text replaces the number in the result line.
        assertDisplays(activity, "%5", "Invalid expression");
        press(activity, "C1-1.5=");
        assertDisplays(activity, "1-1.5", "-0.5");
    }

    @Test
    public void rotationKeepsTheCalculation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        press(controller.get(), "12+3");
        // recreate() rebuilds the activity as a rotation would, and the pending expression and its
        // live result must survive it.
        assertDisplays(controller.recreate().get(), "12+3", "15");
    }

    @Test
    public void historyArrowsBrowseStoredOperations() {
        MainActivity activity = start();
        press(activity, "1+1=C2+2=");
        // top_his steps back to the older entry, and bottom_his steps forward again.
        click(activity, R.id.top_his);
        // History results are shown from the stored Double, so they read 2.0 rather than the live
        // 2.
        assertDisplays(activity, "1+1", "2.0");
        click(activity, R.id.bottom_his);
        assertDisplays(activity, "2+2", "4.0");

        // The restarted activity's first top press lands on the newest row, 2+2.
        MainActivity restarted = start();
        click(restarted, R.id.top_his);
        assertDisplays(restarted, "2+2", "4.0");
        click(restarted, R.id.top_his);
        assertDisplays(restarted, "1+1", "2.0");
    }

    @Test
    public void tappingTheResultCopiesIt() {
        MainActivity activity = start();
        press(activity, "7*6");
        click(activity, R.id.displayNumber);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The clipboard receives the displayed text, 42.
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied result to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void largeResultsFollowTheChosenFormat() {
        MainActivity activity = start();
        // Going by these assertions, switch2 value 4 gives grouped digits, 5 gives the
        // abbreviation and 3 gives plain digits.
        SharedPreferencesUtils.saveSwitch2(4);
        press(activity, "1234567=");
        assertEquals("1,234,567", text(activity, R.id.displayNumber));
        press(activity, "C9999999999*9999999999=");
        // The product is beyond the long range and is still shown grouped in full.
        assertEquals("99,999,999,980,000,000,000", text(activity, R.id.displayNumber));
        SharedPreferencesUtils.saveSwitch2(5);
        press(activity, "C1234567=");
        assertEquals("1.2M", text(activity, R.id.displayNumber));
        SharedPreferencesUtils.saveSwitch2(3);
        press(activity, "C1234567=");
        assertEquals("1234567", text(activity, R.id.displayNumber));
    }
}
