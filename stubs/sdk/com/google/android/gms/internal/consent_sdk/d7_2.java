// Stand-in for the consent SDK's state holder.
package com.google.android.gms.internal.consent_sdk;

public final class d7_2 {
    private final a3_2 state = new a3_2();

    public Object c() {
        return state;
    }
}
