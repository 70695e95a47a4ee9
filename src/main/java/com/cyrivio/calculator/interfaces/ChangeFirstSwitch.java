/*
 * Callback with no arguments, fired to report that a switch changed.
 */
package com.cyrivio.calculator.interfaces;

public interface ChangeFirstSwitch {
	void onSwitchChanged();
}
