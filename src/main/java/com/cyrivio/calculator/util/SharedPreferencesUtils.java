/*
 * Keeps two integer modes and two one-time flags in the application's default SharedPreferences.
 * Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background. Each getter supplies a default for a missing key: 2 for the first switch, 5 for the
 * second, true for first run and false for the tooltip flag.
 */
package com.cyrivio.calculator.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrivio.calculator.app.Calculator;

public class SharedPreferencesUtils {
	/**
	 * Key names under which each value is stored. Changing one makes existing saved values
	 * unreachable.
	 */
	private static final String SWITCH1 = "SWITCH1";
	private static final String SWITCH2 = "SWITCH2";
	private static final String FIRST_RUN = "FIRST_RUN";
	private static final String IS_TOOLTIP_SHOWEN = "IS_TOOLTIP_SHOWEN";

	public static void saveSwitch1(int mode) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(SWITCH1, mode);
		editor.apply();
	}
	public static int getSwitch1() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		// Returns 2 until saveSwitch1 has stored a value.
		return preferences.getInt(SWITCH1, 2);
	}
	public static void saveSwitch2(int mode) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(SWITCH2, mode);
		editor.apply();
	}
	public static int getSwitch2() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		// Returns 5 until saveSwitch2 has stored a value.
		return preferences.getInt(SWITCH2, 5);
	}

	public static void clear() {
		// This wipes every key in the default preferences file, not only these four, so each
		// getter falls back to its default.
		PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance()).edit().clear().apply();

	}

	public static void setFirstRun() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		SharedPreferences.Editor editor = preferences.edit();
		// Stores false: calling setFirstRun marks the first run as finished.
		editor.putBoolean(FIRST_RUN, false);
		editor.apply();
	}
	public static boolean isFirstRun() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		// Stays true until setFirstRun is called, and becomes true again after clear().
		return preferences.getBoolean(FIRST_RUN, true);
	}

	public static void setTooltipShowen() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_TOOLTIP_SHOWEN, true);
		editor.apply();
	}

	public static boolean isTooltipshowen() {
		// Stays false until setTooltipShowen is called or after clear().
		return PreferenceManager.getDefaultSharedPreferences(Calculator.getApplicationInstance()).getBoolean(IS_TOOLTIP_SHOWEN, false);
	}
}
