/*
 * Stand-in for the Google Mobile Ads SDK: no ad service is rebuilt, so initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
