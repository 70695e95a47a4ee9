/*
 * Hosts the calculator and four info pages in one container, with a drawer menu, two number-format
 * switches and a separation checkbox. init binds the views and restores the switch and checkbox
 * states from SharedPreferencesUtils. It then installs listeners that save each change and call
 * notifyListener, which calls every ChangeFirstSwitch in a static list. Drawer items and back
 * presses go through replaceFragment and onBackPressed. These keep the calculator as the page
 * without a back stack entry, and they require a second back press within 1500 ms to exit.
 */
package com.cyrivio.calculator.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrivio.calculator.R;
import com.cyrivio.calculator.enums.FragmentTags;
import com.cyrivio.calculator.fragments.AboutUsFragment;
import com.cyrivio.calculator.fragments.CalculatorFragment;
import com.cyrivio.calculator.fragments.FeedbackFragment;
import com.cyrivio.calculator.fragments.ImprintFragment;
import com.cyrivio.calculator.fragments.PrivacyPolicyFragment;
import com.cyrivio.calculator.interfaces.ChangeFirstSwitch;
import com.cyrivio.calculator.util.SharedPreferencesUtils;
import com.cyrivio.calculator.view.CustomAppBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView larTV1, larTV2;
    private DrawerLayout dlMain;
    private TextView tv_about_us, tv_feedBack, tv_privacyPolicy, tv_imprint;
    private Switch switchLarge, switchDec;
    private CheckBox largeSepChkbx;
    /**
     * Page most recently created by replaceFragment.
     */
    private Fragment mCurrentFragment;
    CustomAppBar customAppBar;
    /**
     * Stays true for 1500 ms after a first back press on the calculator; a second press in that
     * window exits.
     */
    boolean isBackPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // The calculator is committed without a back stack entry, so it is the base page. A
        // recreated activity gets its pages back from the saved state.
        if (savedInstanceState == null) {
            replaceFragment(FragmentTags.CalculatorFragment);
        }

        // The layout's back view reuses onBackPressed, so it follows the same drawer, info-page
        // and double-press rules as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated
     * activity_main layout.
     */
    private void init() {
        customAppBar = findViewById(R.id.app_bar);
        dlMain = findViewById(R.id.dl_main);
        tv_about_us = findViewById(R.id.tv_about);
        tv_feedBack = findViewById(R.id.tv_feedback);
        tv_privacyPolicy = findViewById(R.id.tv_privacy_policy);
        tv_imprint = findViewById(R.id.tv_imprint);
        switchDec = findViewById(R.id.dec_sep_switch);
        switchLarge = findViewById(R.id.large_sep_switch);
        largeSepChkbx = findViewById(R.id.checkbox_seperation);
        larTV1 = findViewById(R.id.tv2);
        larTV2 = findViewById(R.id.tv3);
        customAppBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDrawerStatus();
            }
        });

        // The four drawer items share onClick below, which picks the page by view id.
        tv_feedBack.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        tv_privacyPolicy.setOnClickListener(this);
        tv_imprint.setOnClickListener(this);

        // The reads below set all three widgets again from the stored codes. What finally shows on
        // first run therefore depends on those codes, not only on these defaults.
        if (SharedPreferencesUtils.isFirstRun()) {
            SharedPreferencesUtils.setFirstRun();
            switchDec.setChecked(true);
            switchLarge.setChecked(false);
            largeSepChkbx.setChecked(true);
        }

        // Stored modes: switch1 is 2 (decimal switch on) or 1 (off);
        // switch2 is 3 (large separation disabled), 4 (large switch on) or 5 (large switch off)
        if (SharedPreferencesUtils.getSwitch1() == 2) {
            switchDec.setChecked(true);
        } else {
            switchDec.setChecked(false);
        }

        // Any stored value other than 3 ticks the checkbox, and only 4 turns the large switch on.
        // For example, 5 gives the checkbox on and the large switch off.
        if (SharedPreferencesUtils.getSwitch2() == 3) {
            largeSepChkbx.setChecked(false);
        } else {
            largeSepChkbx.setChecked(true);
            if (SharedPreferencesUtils.getSwitch2() == 4) {
                switchLarge.setChecked(true);
            } else {
                switchLarge.setChecked(false);
            }
        }

        // Runs after the restores but before any listener is set, so none of the setChecked calls
        // above saves a value or notifies. With the checkbox off, the large switch is disabled and
        // its labels are greyed.
        if (!largeSepChkbx.isChecked()) {
            switchLarge.setEnabled(false);
            larTV1.setTextColor(Color.GRAY);
            larTV2.setTextColor(Color.GRAY);
        }

        // The two switches are kept opposite. Changing one flips the other, whose listener saves
        // its own value (the large switch only while the checkbox is ticked) and notifies too, so
        // one tap notifies twice. The isChecked guards stop the flips from looping.
        switchDec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example of turning decimal on: this listener saves 2 and unticks the large
                // switch. The large switch's listener then saves 5 if the checkbox is ticked,
                // leaves decimal alone because it is already on, and notifies.
                if (b) {
                    SharedPreferencesUtils.saveSwitch1(2);
                    if (switchLarge.isChecked()) {
                        switchLarge.setChecked(false);
                    }
                    notifyListener();
                } else {
                    SharedPreferencesUtils.saveSwitch1(1);
                    if (!switchLarge.isChecked()) {
                        switchLarge.setChecked(true);
                    }
                    notifyListener();
                }
            }
        });
        largeSepChkbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking stores 4 or 5 from the large switch's current position. Unticking stores
                // 3, which init reads back as checkbox off.
                if (b) {
                    switchLarge.setEnabled(true);
                    larTV1.setTextColor(Color.WHITE);
                    larTV2.setTextColor(Color.WHITE);
                    if (switchLarge.isChecked()) {
                        SharedPreferencesUtils.saveSwitch2(4);
                    } else {
                        SharedPreferencesUtils.saveSwitch2(5);
                    }
                    notifyListener();
                } else {
                    switchLarge.setEnabled(false);
                    larTV1.setTextColor(Color.GRAY);
                    larTV2.setTextColor(Color.GRAY);
                    SharedPreferencesUtils.saveSwitch2(3);
                    notifyListener();
                }
            }
        });

        switchLarge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox guard keeps code 3 stored while the checkbox is off. This matters
                // because switchDec's listener can still flip this disabled switch
                // programmatically.
                if (b) {
                    if (largeSepChkbx.isChecked()) {
                        SharedPreferencesUtils.saveSwitch2(4);
                    }
                    if (switchDec.isChecked()) {
                        switchDec.setChecked(false);
                    }
                    notifyListener();
                } else {
                    if (largeSepChkbx.isChecked()) {
                        SharedPreferencesUtils.saveSwitch2(5);
                    }
                    if (!switchDec.isChecked()) {
                        switchDec.setChecked(true);
                    }
                    notifyListener();
                }
            }
        });
    }

    /**
     * Lets the single app-bar button both open and close the start drawer.
     */
    private void changeDrawerStatus() {
        if (dlMain.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    private void closeDrawer() {
        dlMain.closeDrawer(Gravity.START);
    }

    private void openDrawer() {
        dlMain.openDrawer(Gravity.START);
    }

    /**
     * Only the calculator is committed without addToBackStack, so a back stack count above 0 in
     * onBackPressed means an info page is showing. Each call builds a new fragment instance, and
     * commit applies the change asynchronously.
     */
    public void replaceFragment(FragmentTags fragmentTags) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (fragmentTags) {
            case CalculatorFragment:
                mCurrentFragment = CalculatorFragment.newInstance();
                transaction.replace(R.id.frame_container_main, mCurrentFragment);
                transaction.commit();
                break;
            case FeedBackFragment:
                mCurrentFragment = FeedbackFragment.newInstance();
                transaction.replace(R.id.frame_container_main, mCurrentFragment).addToBackStack(null);
                transaction.commit();
                break;
            case AboutUsFragment:
                mCurrentFragment = AboutUsFragment.newInstance();
                transaction.replace(R.id.frame_container_main, mCurrentFragment).addToBackStack(null);
                transaction.commit();
                break;
            case PrivacyPolicyFragment:
                mCurrentFragment = PrivacyPolicyFragment.newInstance();
                transaction.replace(R.id.frame_container_main, mCurrentFragment).addToBackStack(null);
                transaction.commit();
                break;
            case ImprintFragment:
                mCurrentFragment = ImprintFragment.newInstance();
                transaction.replace(R.id.frame_container_main, mCurrentFragment).addToBackStack(null);
                transaction.commit();
                break;
            default:
                break;
        }
    }

    public void hideAppBar(boolean isHide) {
        if (isHide) {
            // GONE also frees the bar's layout space, unlike INVISIBLE.
            customAppBar.setVisibility(View.GONE);
        } else {
            customAppBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each drawer item opens its page with a back stack entry, then closes the drawer, so back
        // returns to the calculator rather than to the open menu.
        switch (view.getId()) {
            case R.id.tv_about:
                replaceFragment(FragmentTags.AboutUsFragment);
                closeDrawer();
                break;
            case R.id.tv_feedback:
                replaceFragment(FragmentTags.FeedBackFragment);
                closeDrawer();
                break;
            case R.id.tv_imprint:
                replaceFragment(FragmentTags.ImprintFragment);
                closeDrawer();
                break;
            case R.id.tv_privacy_policy:
                replaceFragment(FragmentTags.PrivacyPolicyFragment);
                closeDrawer();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the bar bound in init; it is null until init has run.
     */
    public CustomAppBar getCustomAppBar() {
        return customAppBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static, so it outlives any one activity instance. A listener added here stays in the list
     * and keeps receiving onSwitchChanged until removeListener is called with the same object.
     */
    static List<ChangeFirstSwitch> changeFirstSwitches = new ArrayList<>();

    public static void addListener(ChangeFirstSwitch cfs) {
        changeFirstSwitches.add(cfs);
    }

    public static void removeListener(ChangeFirstSwitch cfs) {
        changeFirstSwitches.remove(cfs);
    }

    /**
     * Calls listeners in the order they were added, on the caller's thread. If a listener adds or
     * removes entries during this loop, the ArrayList iterator throws
     * ConcurrentModificationException.
     */
    public static void notifyListener() {
        for (ChangeFirstSwitch cfs : changeFirstSwitches) {
            cfs.onSwitchChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and nothing else happens.
        if (dlMain.isDrawerOpen(Gravity.START)){
            closeDrawer();
        }else {
            // From any info page, back empties the stack and loads a fresh calculator, so the
            // calculator's back presses reach the exit below.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so two stacked info
                // pages are both removed in one press before the new calculator is committed.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(FragmentTags.CalculatorFragment);
            } else {
                // Second press within the window: the default handling runs, which finishes the
                // activity because the back stack is empty.
                if (isBackPressed){
                    super.onBackPressed();
                    return;
                }
                isBackPressed=true;
                Toast.makeText(this,"Please click BACK again to exit",Toast.LENGTH_SHORT).show();
                // After 1500 ms the flag resets, so a press 2 s after the first shows the toast
                // again instead of exiting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackPressed=false;
                    }
                },1500);
            }
        }
    }
}
