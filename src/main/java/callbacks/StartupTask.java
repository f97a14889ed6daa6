package callbacks;

import android.content.Context;

import core.FavoriteDbHelper;

// 1: opens the favorites database off the main thread, which creates it on the first start
public class StartupTask implements Runnable {
    public final int id;
    public final Context context;

    public StartupTask(int id, Context context) {
        this.id = id;
        this.context = context;
    }

    @Override
    public void run() {
        // Any other id does nothing. The returned database isn't kept; creating the file is the
        // point.
        if (id == 1) new FavoriteDbHelper(context).getWritableDatabase();
    }
}
