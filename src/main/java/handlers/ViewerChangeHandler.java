/*
 * As the pager's page-change listener, it looks up the newly selected url among the favorites to
 * fill the overlay's author and link, then refreshes the heart icon.
 */
package handlers;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import core.FavoriteDbHelper;
import core.ImageUrls;
import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerView;
import vr.development.spring.wallpapers.hd.R;

// keeps the viewer's overlay on the image that is paged to
public class ViewerChangeHandler extends ViewPager.SimpleOnPageChangeListener {
    public final Activity activity;
    public final ArrayList<String> paths;
    public final ImageViewerView view;
    public final FavoriteDbHelper sql;
    public final int id;

    public ViewerChangeHandler(Activity activity, ArrayList<String> paths, ImageViewerView view, FavoriteDbHelper sql, int id) {
        this.activity = activity;
        this.paths = paths;
        this.view = view;
        this.sql = sql;
        this.id = id;
    }

    @Override
    public void onPageSelected(int position) {
        String url = paths.get(position);
        // Fallback for urls not in the favorites table; its empty page link makes the author tap
        // do nothing.
        ImageUrls urls = new ImageUrls(url, "Unknown", "", 0);
        for (ImageUrls favorite : sql.getAllFavorites()) {
            // url is the table's primary key, so at most one row matches.
            if (favorite.url.equals(url)) urls = favorite;
        }
        view.setCurrentScrollPosition(position);
        view.setUrls(urls);
        view.setFavIcon(sql.isFavorite(url) ? R.drawable.ic_favorited : R.drawable.ic_favorite);
    }
}
