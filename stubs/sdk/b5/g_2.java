// Stand-in for the Mobile Ads SDK's ad request builder.
package b5;

public final class g_2 {
    public final int flags;

    public g_2(int flags) {
        this.flags = flags;
    }
}
