// Stand-in for the Mobile Ads SDK's request configuration (test device ids).
package b5;

import java.util.List;

public final class p_2 {
    public p_2(List testDeviceIds) {
    }
}
