package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's own grid helpers: ad interval, online check and placeholder colours.
 */
public final class GridUtils {
    public static final int[] PALETTE = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFDCE775, 0xFFFFB74D, 0xFFA1887F};

    // two rows of images, then the ad
    public static int adInterval(Context context) {
        // Two full rows plus the ad slot: 2 columns give 5, 3 columns give 7.
        return 2 * context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getInt("spanCount", 2) + 1;
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // There is no active network info when no network is up.
        return info != null && info.isConnected();
    }

    // placeholder colour for a cycle index from 1 to 10
    public static int placeholderColor(int cycleIndex) {
        // Index 1 takes the first colour and 10 the last. 11 would wrap back to the first.
        return PALETTE[(cycleIndex - 1) % PALETTE.length];
    }
}
