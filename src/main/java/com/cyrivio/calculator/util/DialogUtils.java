/*
 * Shows a message in an alert dialog whose single "done" button closes it without further action.
 */
package com.cyrivio.calculator.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
	public static void showDialog(Activity activity, String message) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("done", (dialog, which) -> {
				})
				.show();
	}
}
