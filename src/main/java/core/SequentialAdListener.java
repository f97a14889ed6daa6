/*
 * Chains ad loading through the grid: whether the ad at pos loads or fails, loading continues at
 * pos plus GridUtils.adInterval, which is twice the span count plus one.
 */
package core;

import com.google.android.gms.ads.AdListener;

import java.util.List;

import vr.development.spring.wallpapers.hd.HelperActivity;

// once the ad at pos has loaded or failed, the next slot loads
public class SequentialAdListener extends AdListener {
    public final HelperActivity activity;
    public final int pos;
    public final List items;
    public final int id;

    public SequentialAdListener(HelperActivity activity, int pos, List items, int id) {
        this.activity = activity;
        this.pos = pos;
        this.items = items;
        this.id = id;
    }

    @Override
    public void onAdLoaded() {
        // With 3 columns the interval is 7, so an ad at 6 is followed by a load at 13.
        activity.loadAdsFrom(pos + GridUtils.adInterval(activity), items);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.loadAdsFrom(pos + GridUtils.adInterval(activity), items);
    }
}
