/*
 * Puts the window back into immersive sticky mode with the navigation bar hidden each time the
 * image viewer dialog closes over MainActivity. FavoritesAdapter picks this listener for any
 * activity that is not a HelperActivity.
 */
package callbacks;

import android.content.DialogInterface;
import android.view.View;

import vr.development.spring.wallpapers.hd.MainActivity;

// hides the system bars again when the viewer closes
public class MainViewerDismissHandler implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainViewerDismissHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
