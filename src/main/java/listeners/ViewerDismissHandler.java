package listeners;

import android.content.DialogInterface;

import vr.development.spring.wallpapers.hd.HelperActivity;

// reloads the favorites grid when the viewer closes, so an unfavorited image leaves it
public class ViewerDismissHandler implements DialogInterface.OnDismissListener {
    public final int id;
    public final HelperActivity activity;

    public ViewerDismissHandler(int id, HelperActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Recreating rebuilds the whole activity, so its grid is built again.
        activity.recreate();
    }
}
