package core;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the display mode chosen on the Mode card (modeId: 0 light, 1 dark).
 */
public final class NightMode {
    public static void apply(Activity activity) {
        int modeId = activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getInt("modeId", 0);
        // Any modeId other than 1, including the default 0, gives light mode.
        AppCompatDelegate.setDefaultNightMode(modeId == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
