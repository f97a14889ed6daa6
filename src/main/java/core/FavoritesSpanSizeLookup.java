package core;

import androidx.recyclerview.widget.GridLayoutManager;

import vr.development.spring.wallpapers.hd.HelperActivity;

// an image takes one column; ads and empty states take the whole row
public class FavoritesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;
    public final int id;
    public final HelperActivity activity;

    public FavoritesSpanSizeLookup(int spanCount, int id, HelperActivity activity) {
        this.spanCount = spanCount;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads activity.items, so that list must be the one the adapter shows or positions won't
        // line up. With 3 columns an ad spans 3.
        return activity.items.get(position) instanceof ImageUrls ? 1 : spanCount;
    }
}
