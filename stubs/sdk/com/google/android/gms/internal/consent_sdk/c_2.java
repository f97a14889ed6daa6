// Stand-in for the consent SDK's consent information, which is not served. There is no consent
// server: the status is 1 (not required) unless a test sets a3_2.status, and the privacy options
// form is only counted as asked for.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

public final class c_2 {
    private static c_2 instance;
    public final Object h = new d7_2();
    public int privacyFormRequests;

    public static synchronized c_2 c(Context context) {
        if (instance == null) instance = new c_2();
        return instance;
    }

    public void showPrivacyOptionsForm(Activity activity) {
        privacyFormRequests++;
    }
}
