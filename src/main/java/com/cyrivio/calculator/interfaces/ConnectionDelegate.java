/*
 * Receives a request's outcome: a JSON array on success, or either of two error forms.
 */
package com.cyrivio.calculator.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface ConnectionDelegate {
	void onConnectionSuccess(JSONArray response);

	void onConnectionError(ANError error);

	void onConnectionError(String code, String message);
}
