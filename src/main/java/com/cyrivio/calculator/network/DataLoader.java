/*
 * Sends POST requests through the AndroidNetworking library and hands the parsed JSON reply to a
 * ConnectionDelegate. Each call is independent and shares no state.
 */
package com.cyrivio.calculator.network;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.cyrivio.calculator.interfaces.ConnectionDelegate;

import java.util.HashMap;

import org.json.JSONObject;

public class DataLoader {
	/**
	 * The map entries go into the request body. The listener runs when the reply arrives, not
	 * before this method returns.
	 */
	public static void postRequest(String url, HashMap<String,String> params, final ConnectionDelegate connectionDelegate) {
		AndroidNetworking.post(url)
				.addBodyParameter(params)
				.build()
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
						// With a null delegate, the reply is parsed and then dropped.
						if (connectionDelegate != null)
                            if (response.optString("success").equals("true")) {
                                // optJSONArray gives null when "data" is missing or is not an
                                // array, so the delegate can receive null.
                                connectionDelegate.onConnectionSuccess(response.optJSONArray("data"));
                            } else {
                                // The code passed on is the raw "success" value, for example
                                // "false", or "" when that field is absent.
                                connectionDelegate.onConnectionError(response.optString("success"), response.optString("message"));
                            }
					}

					@Override
					public void onError(ANError anError) {
						if (connectionDelegate != null)
							connectionDelegate.onConnectionError(anError);
					}
				});
	}

}
