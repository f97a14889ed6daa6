// Stand-in for the Mobile Ads SDK's ad request builder.
package b5;

public final class g_2 {
    public g_2(int flags) {
    }
}
