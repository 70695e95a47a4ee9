/*
 * Callback that reports which item was pressed, by integer position.
 */
package com.cyrivio.calculator.interfaces;

public interface NavigationOnClick {
	void onItemPressed(int position);
}
