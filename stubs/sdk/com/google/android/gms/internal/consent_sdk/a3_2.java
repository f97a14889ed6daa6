// Stand-in for the consent SDK's consent state: 1 not required, 2 required, 3 obtained.
package com.google.android.gms.internal.consent_sdk;

public final class a3_2 {
    public static int status = 1;

    public int b() {
        return status;
    }
}
