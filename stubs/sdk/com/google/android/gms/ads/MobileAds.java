// Stand-in for the Google Mobile Ads SDK entry point, which is not served: counts its starts.
package com.google.android.gms.ads;

import android.content.Context;

import b5.p_2;

public final class MobileAds {
    public static int initializations;

    public static void b(p_2 requestConfiguration) {
    }

    public static synchronized void initialize(Context context) {
        initializations++;
    }
}
