/*
 * Runnable that carries out one deferred step on HelperActivity, chosen by id: 0 scrolls its grid
 * to pos, 1 starts ad loading at slot pos over its items, and other ids do nothing.
 */
package core;

import vr.development.spring.wallpapers.hd.HelperActivity;

public class HelperDelayedTask implements Runnable {
    public final HelperActivity activity;
    public final int pos;
    public final int id;

    public HelperDelayedTask(HelperActivity activity, int pos, int id) {
        this.activity = activity;
        this.pos = pos;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                activity.recyclerView.scrollToPosition(pos);
                break;
            case 1:
                activity.loadAdsFrom(pos, activity.items);
                break;
        }
    }
}
