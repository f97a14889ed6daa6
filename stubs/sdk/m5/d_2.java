// Stand-in for the Mobile Ads SDK's banner size helper: the largest banner height, in dp, that the
// display allows (15% of its height).
package m5;

import android.content.Context;
import android.util.DisplayMetrics;

public final class d_2 {
    public static int n(Context context, int orientation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density * 0.15f);
    }
}
