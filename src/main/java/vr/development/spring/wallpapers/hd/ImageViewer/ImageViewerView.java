/*
 * The setters store values but update the inner views only once initViews has inflated
 * viewer_overlay. initViews then re-applies the stored urls and icon, so urls must be set before
 * it. Clicks open the page link, toggle the favorite row in FavoriteDbHelper, or save the viewer
 * state to "WALLPAPER_RESTART_PREF" and set the wallpaper through run on a worker thread.
 */
package vr.development.spring.wallpapers.hd.ImageViewer;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import core.FavoriteDbHelper;
import core.ImageUrls;
import vr.development.spring.wallpapers.hd.HelperActivity;
import vr.development.spring.wallpapers.hd.R;

/**
 * The viewer's overlay: the author (opens the page link), the favorite button and the
 * set-wallpaper button.
 */
public class ImageViewerView extends FrameLayout implements View.OnClickListener, Runnable {
    public ImageUrls urls;
    public ArrayList<String> fullImageList;
    public int favIcon = R.drawable.ic_favorite;
    public boolean isFromFavorites;
    public int currentScrollPosition;
    public TextView author;
    public ImageView favButton;

    public ImageViewerView(Context context) {
        super(context);
    }

    public void setUrls(ImageUrls urls) {
        this.urls = urls;
        // The null check lets callers set urls before initViews has created the author view.
        if (author != null) author.setText(urls.userName);
    }

    public void setFullImageList(ArrayList<String> list) {
        fullImageList = list;
    }

    public void setFavIcon(int res) {
        favIcon = res;
        if (favButton != null) favButton.setImageResource(res);
    }

    public void setIsFromFavorites(boolean fromFavorites) {
        isFromFavorites = fromFavorites;
    }

    public void setCurrentScrollPosition(int position) {
        currentScrollPosition = position;
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.viewer_overlay, this, true);
        author = findViewById(R.id.viewer_author);
        favButton = findViewById(R.id.viewer_fav);
        author.setOnClickListener(this);
        favButton.setOnClickListener(this);
        findViewById(R.id.viewer_set).setOnClickListener(this);
        setUrls(urls);
        setFavIcon(favIcon);
    }

    @Override
    public void onClick(View v) {
        if (v == author) {
            // Empty links, such as the fallback ViewerChangeHandler makes for non-favorites, open
            // nothing.
            if (!urls.pixLink.isEmpty()) getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.pixLink)));
        } else if (v == favButton) {
            FavoriteDbHelper sql = new FavoriteDbHelper(getContext());
            // The database, not favIcon, decides the toggle, so the action follows the stored
            // state even if the icon was stale.
            if (sql.isFavorite(urls.url)) {
                sql.removeFavorite(urls.url);
                setFavIcon(R.drawable.ic_favorite);
            } else {
                sql.addFavorite(urls);
                setFavIcon(R.drawable.ic_favorited);
            }
        } else {
            // what MainActivity and HelperActivity read to reopen the viewer after a restart
            SharedPreferences.Editor editor = getContext().getSharedPreferences("WALLPAPER_RESTART_PREF", Context.MODE_PRIVATE).edit()
                    .putString("saved_img_url", urls.url)
                    .putString("saved_img_list", TextUtils.join("###", fullImageList))
                    .putString("saved_user_name", urls.userName)
                    .putString("saved_pix_link", urls.pixLink);
            if (isFromFavorites) {
                // Only taken when the viewer was opened from HelperActivity, which is how
                // FavoritesAdapter sets isFromFavorites, so this cast matches the context.
                ArrayList items = ((HelperActivity) getContext()).items;
                int gridPos = 0;
                // Linear search for the grid index of this url that skips ads and empty states; if
                // the url is absent, gridPos ends at items.size().
                while (gridPos < items.size() && !(items.get(gridPos) instanceof ImageUrls && ((ImageUrls) items.get(gridPos)).url.equals(urls.url))) {
                    gridPos++;
                }
                editor.putBoolean("from_favorites", true).putInt("forced_scroll_pos", gridPos);
            }
            // commit writes synchronously, so the url, the list (urls a and b stored as "a###b")
            // and the flags are saved before the wallpaper thread starts.
            editor.commit();
            new Thread(this).start();
        }
    }

    // background thread: sets the image as wallpaper
    @Override
    public void run() {
        // Downloads the full image and hands the stream to WallpaperManager, which is why this
        // runs off the main thread. Failures are only logged, with no message to the user.
        try (InputStream in = new URL(urls.url).openStream()) {
            WallpaperManager.getInstance(getContext()).setStream(in);
        } catch (Exception e) {
            Log.e("ImageViewerView", "Could not set the wallpaper", e);
        }
    }
}
