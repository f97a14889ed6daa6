/*
 * Checks the favorites screen, HelperActivity opened with toFavorite, and the full-screen viewer
 * it opens. Tests seed FavoriteDbHelper with urls on the local server, then inspect the grid and
 * its banner slots, the viewer's pager and favorite toggle, and setting a wallpaper with the keys
 * kept in WALLPAPER_RESTART_PREF. They also check MainActivity reopening the viewer from those
 * keys.
 */
package vr.development.spring.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import b5.j_2;

import core.FavoriteDbHelper;
import core.GridUtils;
import core.ImageUrls;
import core.SequentialAdListener;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FavoritesViewerTest extends AppTest {
    static FavoriteDbHelper db() {
        return new FavoriteDbHelper(RuntimeEnvironment.getApplication());
    }

    static String url(int i) {
        // The n query parameter makes each favorite's url distinct, while the /img/ handler reads
        // only the path, so every one serves the same fixture image.
        return base + "/img/anna/spring-blossom.png?n=" + i;
    }

    // favorites 0 to count - 1; the grid lists the newest first
    static void addFavorites(int count) {
        // With newest first, addFavorites(2) puts favorite 1 at grid position 0 and favorite 0 at
        // position 1, which the tap tests rely on.
        for (int i = 0; i < count; i++) db().addFavorite(new ImageUrls(url(i), "user" + i, base + "/users/user" + i, 0));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int icon(Dialog dialog) {
        return shadowOf(((ImageView) dialog.findViewById(R.id.viewer_fav)).getDrawable()).getCreatedFromResId();
    }

    static ViewPager pager(Dialog dialog) {
        // Climbs three parents from the favorite button and takes that ancestor's first child as
        // the pager, so this breaks if the viewer layout is nested differently.
        return (ViewPager) ((ViewGroup) dialog.findViewById(R.id.viewer_fav).getParent().getParent().getParent()).getChildAt(0);
    }

    @Test
    public void favoritesGridHasColoursAndBannerSlotsLoadedInTurn() {
        addFavorites(10);
        HelperActivity activity = helper("toFavorite", null).get();
        // Ten favorites become twelve items: banner slots at positions 4 and 9 take a span of 2,
        // while image tiles take 1.
        assertEquals(12, activity.items.size());
        assertEquals(GridUtils.placeholderColor(1), ((ColorDrawable) activity.recyclerView.getChildAt(0).getBackground()).getColor());
        GridLayoutManager grid = (GridLayoutManager) activity.recyclerView.getLayoutManager();
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        for (int slot : new int[]{4, 9}) {
            assertEquals(2, grid.getSpanSizeLookup().getSpanSize(slot));
            // Banners start loading only later: right after setup neither slot has a request.
            assertNull(((j_2) activity.items.get(slot)).request);
        }
        // Three seconds of main-looper time let posted and delayed work run, after which each slot
        // carries a SequentialAdListener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int slot : new int[]{4, 9}) {
            assertTrue(((j_2) activity.items.get(slot)).adListener instanceof SequentialAdListener);
        }
    }

    @Test
    public void favoritesShowEmptyStates() {
        HelperActivity activity = helper("toFavorite", null).get();
        assertEquals("No favorite photos", ((TextView) activity.findViewById(R.id.empty_title)).getText().toString());
        addFavorites(1);
        // With no active network the screen shows the connection message even though one favorite
        // exists.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity = helper("toFavorite", null).get();
        assertEquals("No internet connection", ((TextView) activity.findViewById(R.id.empty_title)).getText().toString());
    }

    @Test
    public void tileOpensViewerThatPagesAndTogglesFavorites() throws Exception {
        addFavorites(2);
        ActivityController<HelperActivity> controller = helper("toFavorite", null);
        HelperActivity activity = controller.get();
        // Tile 1 is favorite 0, so the viewer opens on pager index 1 with author user0.
        activity.recyclerView.getChildAt(1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals(1, pager(viewer).getCurrentItem());
        assertEquals("user0", text(viewer, R.id.viewer_author));
        // Tapping the heart removes the shown image from the database and swaps its icon to the
        // unfilled one; paging to favorite 1 shows it still favorited.
        viewer.findViewById(R.id.viewer_fav).performClick();
        assertFalse(db().isFavorite(url(0)));
        assertEquals(R.drawable.ic_favorite, icon(viewer));
        pager(viewer).setCurrentItem(0);
        assertEquals("user1", text(viewer, R.id.viewer_author));
        assertEquals(R.drawable.ic_favorited, icon(viewer));
        viewer.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After a favorite was removed, dismissing the viewer replaces the activity, and the new
        // one lists the single remaining favorite.
        assertNotSame(activity, controller.get());
        assertEquals(1, controller.get().items.size());
        // The same viewer also opens from the main screen, where tile 1 of the first page is the
        // second fixture author by name.
        pages(start()).get(0).recyclerView.getChildAt(1).performClick();
        assertEquals("ben", text(ShadowDialog.getLatestDialog(), R.id.viewer_author));
    }

    @Test
    public void setWallpaperSavesRestoreKeysAndSetsImage() throws Exception {
        addFavorites(2);
        HelperActivity activity = helper("toFavorite", null).get();
        activity.recyclerView.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewer_set).performClick();
        SharedPreferences saved = prefs("WALLPAPER_RESTART_PREF");
        // Worked example: tapping position 1 saves url(0) as the image, the grid's urls newest
        // first joined with ### as the list, the author and page link, the favorites flag and
        // scroll position 1.
        assertEquals(url(0), saved.getString("saved_img_url", null));
        assertEquals(url(1) + "###" + url(0), saved.getString("saved_img_list", null));
        assertEquals("user0", saved.getString("saved_user_name", null));
        assertEquals(base + "/users/user0", saved.getString("saved_pix_link", null));
        assertTrue(saved.getBoolean("from_favorites", false));
        assertEquals(1, saved.getInt("forced_scroll_pos", -1));
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The wallpaper is applied later, so the test waits for the shadow's system bitmap.
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void savedImageReopensViewerAfterRestart() throws Exception {
        SharedPreferences saved = prefs("WALLPAPER_RESTART_PREF");
        saved.edit().putString("saved_img_url", url(1)).putString("saved_img_list", url(0) + "###" + url(1))
                .putString("saved_user_name", "ben").commit();
        start();
        // Without the favorites flag, MainActivity reopens the viewer itself: the list splits into
        // url(0) and url(1), so the saved url(1) sits at pager index 1, and the saved url key is
        // removed after use.
        assertEquals("ben", text(ShadowDialog.getLatestDialog(), R.id.viewer_author));
        assertEquals(1, pager(ShadowDialog.getLatestDialog()).getCurrentItem());
        assertFalse(saved.contains("saved_img_url"));

        addFavorites(30);
        saved.edit().putString("saved_img_url", url(5)).putString("saved_user_name", "user5").putBoolean("from_favorites", true).putInt("forced_scroll_pos", 30).commit();
        // With from_favorites set, MainActivity starts the favorites screen instead, which opens
        // the viewer and, after 300 ms of looper time, has scrolled the grid so position 30 is
        // visible.
        Intent favorites = shadowOf(start()).getNextStartedActivity();
        assertEquals("toFavorite", favorites.getStringExtra("toWhere"));
        HelperActivity activity = Robolectric.buildActivity(HelperActivity.class, favorites).setup().visible().get();
        assertEquals("user5", text(ShadowDialog.getLatestDialog(), R.id.viewer_author));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((GridLayoutManager) activity.recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= 30);
    }
}
