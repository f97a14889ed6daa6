/*
 * Binds one mixed list to a grid: ImageUrls become square SimpleDraweeView tiles, EmptyStateItem
 * is inflated from item_empty, and any other object is hosted as an ad View in a FrameLayout.
 * Tapping a tile builds an ImageViewerView and an ImageViewerLauncher over the urls of all image
 * tiles and opens them on the tapped one. Whether the activity is a HelperActivity decides the
 * favorites flag, the dismiss handler and the id given to the page-change handler.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import callbacks.MainViewerDismissHandler;
import handlers.ViewerChangeHandler;
import listeners.ViewerDismissHandler;
import vr.development.spring.wallpapers.hd.HelperActivity;
import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerLauncher;
import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerView;
import vr.development.spring.wallpapers.hd.MainActivity;
import vr.development.spring.wallpapers.hd.R;

/**
 * One adapter for every grid: ImageUrls become tiles, ad views full-row slots, EmptyStateItem a
 * message.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final ArrayList items;
    public final AppCompatActivity activity;
    public final RecyclerView rv;

    public FavoritesAdapter(ArrayList items, AppCompatActivity activity, RecyclerView rv) {
        this.items = items;
        this.activity = activity;
        this.rv = rv;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // ImageUrls gives type 0 and EmptyStateItem type 2; every other object falls to 1, where
        // onBindViewHolder casts it to View.
        return item instanceof ImageUrls ? 0 : item instanceof EmptyStateItem ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new SimpleDraweeView(activity);
            // Only image tiles listen for taps, and onClick reads the ImageUrls back from the view
            // tag set in onBindViewHolder.
            view.setOnClickListener(this);
        } else if (viewType == 2) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_empty, parent, false);
        } else {
            view = new FrameLayout(activity);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof ImageUrls) {
            ImageUrls urls = (ImageUrls) item;
            int spanCount = ((GridLayoutManager) rv.getLayoutManager()).getSpanCount();
            // The height is the grid width divided by the span count, which gives square tiles: a
            // 1080 px wide grid with 3 spans gets tiles 360 px high.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rv.getWidth() / spanCount));
            view.setBackgroundColor(urls.color);
            view.setContentDescription(urls.userName);
            view.setTag(urls);
            ((SimpleDraweeView) view).setImageURI(urls.url);
        } else if (item instanceof EmptyStateItem) {
            EmptyStateItem empty = (EmptyStateItem) item;
            ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(empty.imageRes);
            TextView title = view.findViewById(R.id.empty_title);
            TextView message = view.findViewById(R.id.empty_message);
            title.setText(empty.title);
            title.setGravity(empty.gravity);
            message.setText(empty.message);
            message.setGravity(empty.gravity);
        } else {
            View ad = (View) item;
            // A View can have only one parent, so the ad is detached from any earlier holder
            // before this FrameLayout adopts it; otherwise addView would throw.
            if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
            ((FrameLayout) view).removeAllViews();
            ((FrameLayout) view).addView(ad);
        }
    }

    // opens the viewer on the tapped image, with the urls of all tiles
    @Override
    public void onClick(View tile) {
        ImageUrls urls = (ImageUrls) tile.getTag();
        ArrayList<String> imagePaths = new ArrayList<>();
        // Ads and empty states are skipped, so the pager holds only images and its indexes differ
        // from grid positions.
        for (Object o : items) {
            if (o instanceof ImageUrls) imagePaths.add(((ImageUrls) o).url);
        }
        boolean fromFavorites = activity instanceof HelperActivity;
        FavoriteDbHelper sql = new FavoriteDbHelper(activity);
        ImageViewerView wallpaperIV = new ImageViewerView(activity);
        wallpaperIV.setUrls(urls);
        wallpaperIV.setFullImageList(imagePaths);
        wallpaperIV.setIsFromFavorites(fromFavorites);
        wallpaperIV.setFavIcon(sql.isFavorite(urls.url) ? R.drawable.ic_favorited : R.drawable.ic_favorite);
        // initViews must come after setUrls, because it re-applies the stored urls and reads
        // urls.userName.
        wallpaperIV.initViews();
        // This is the position in the image-only list: for items [A, ad, B], tapping B gives 1,
        // not 2.
        int position = imagePaths.indexOf(urls.url);
        wallpaperIV.setCurrentScrollPosition(position);
        ImageViewerLauncher showWallpaper = new ImageViewerLauncher(activity, imagePaths);
        showWallpaper.viewerView = wallpaperIV;
        showWallpaper.startPosition = position;
        showWallpaper.changeHandler = new ViewerChangeHandler(activity, imagePaths, wallpaperIV, sql, fromFavorites ? 22 : 23);
        // Any activity that is not a HelperActivity is cast to MainActivity here.
        showWallpaper.dismissHandler = fromFavorites
                ? new ViewerDismissHandler(5, (HelperActivity) activity)
                : new MainViewerDismissHandler((MainActivity) activity);
        // The status bar stays visible over the viewer dialog.
        showWallpaper.hideStatusBar = false;
        showWallpaper.show();
    }
}
