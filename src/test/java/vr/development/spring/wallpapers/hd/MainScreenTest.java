/*
 * Checks MainActivity against the local image server: its title, drawer icon and two pages on
 * start, what each page fetches for the saved word, safe mode and order, and its empty states. It
 * also covers drawer navigation for result, double back to exit, a single ad start after the
 * consent check, and restarting after a settings change.
 */
package vr.development.spring.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.a3_2;

import core.EmptyStateItem;
import core.WallpapersFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {
    /**
     * Reads the content description of each tile attached to the grid, which tests compare with
     * fixture author names; tiles not laid out are not counted.
     */
    static List<Object> authors(WallpapersFragment page) {
        List<Object> authors = new ArrayList<>();
        RecyclerView grid = page.recyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) authors.add(grid.getChildAt(i).getContentDescription());
        return authors;
    }

    @Test
    public void startsWithTitleToggleAndTwoPages() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals("HD Wallpapers", activity.titleView.getText().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.myToolBar)).getNavigationIcon());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        // Polled because the favorites database file may appear only after start returns.
        waitFor(() -> activity.getDatabasePath("favorites.db").exists());
    }

    @Test
    public void pagesShowImagesForSavedWordSafeModeAndOrder() throws Exception {
        prefs("sharedpref").edit().putInt("safeModeId", 1).commit();
        // The first page lists the three authors in name order, as the server sorts every order
        // but latest; the second page's url shows that the unset search word becomes spring and
        // safeModeId 1 becomes safesearch=true.
        List<WallpapersFragment> pages = pages(start());
        assertEquals("[anna, ben, carla]", authors(pages.get(0)).toString());
        assertTrue(pages.get(1).apiUrl.endsWith("?q=spring&safesearch=true&order=latest"));
        assertEquals(3, authors(pages.get(1)).size());
    }

    @Test
    public void pageShowsEmptyStateWithoutHitsOrNetwork() throws Exception {
        prefs("sharedpref").edit().putString("DefaultWord", "winter").commit();
        // No fixture file name holds winter, so the server returns no hits and the page's only
        // item is the empty state; pages() accepts it since the list is not empty.
        assertEquals("No images found", ((EmptyStateItem) pages(start()).get(0).items.get(0)).title);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("No internet connection", ((EmptyStateItem) pages(start()).get(0).items.get(0)).title);
    }

    @Test
    public void drawerItemsOpenHelperForResult() {
        MainActivity activity = start();
        int[] items = {R.id.nav_favorites, R.id.nav_settings, R.id.nav_about};
        // Settings and About both open the settings screen, told apart by coll_id: scrollToBottom
        // makes it scroll to the version.
        String[] toWhere = {"toFavorite", "ToSettings", "ToSettings"};
        String[] collId = {null, "none", "scrollToBottom"};
        for (int i = 0; i < 3; i++) {
            activity.navigationView.getMenu().performIdentifierAction(items[i], 0);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Each drawer entry is started for result with request code 233, which is how a
            // settings change gets back to MainActivity.
            assertEquals(233, started.requestCode);
            assertEquals(HelperActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(toWhere[i], started.intent.getStringExtra("toWhere"));
            assertEquals(collId[i], started.intent.getStringExtra("coll_id"));
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 s of looper time lets the two-second window lapse, so the next press only warns
        // again and the third, right after it, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentCheckInitializesAdsOnce() throws Exception {
        MainActivity activity = start();
        // Ads start after an asynchronous consent check, so the counter is polled; a second
        // initializeAds call, given 100 ms, must leave it at 1.
        waitFor(() -> MobileAds.initializations == 1);
        activity.initializeAds();
        Thread.sleep(100);
        assertEquals(1, MobileAds.initializations);
        a3_2.status = 2; // required, not obtained: no ads
        assertFalse(start().adsInitialized.get());
    }

    @Test
    public void trueResultRestartsMainActivity() {
        MainActivity activity = start();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Taking the started intent here means the later getNextStartedActivity call sees only the
        // restart; a cancelled result leaves the activity running.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, new Intent());
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("result", "true"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
