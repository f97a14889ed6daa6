// Stand-in for the Google Mobile Ads SDK entry point, which is not served: records what the app asks.
package com.google.android.gms.ads;

import android.content.Context;

import b5.p_2;

public final class MobileAds {
    public static p_2 configuration;
    public static int initializations;

    public static void b(p_2 requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static synchronized void initialize(Context context) {
        initializations++;
    }
}
