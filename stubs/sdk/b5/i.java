// Stand-in for the Mobile Ads SDK's ad size in dp: i is the standard banner, k the medium rectangle;
// e marks an adaptive size whose maximum height is f.
package b5;

public final class i {
    public static final i i = new i(320, 50);
    public static final i k = new i(300, 250);
    public boolean e;
    public int f;

    public i(int width, int height) {
        f = height;
    }
}
