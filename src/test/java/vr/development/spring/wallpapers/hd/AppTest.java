/*
 * Gives each Robolectric test in this package one local HTTP image server and, before every test,
 * points the app's apiUrl setting at it. The helpers build MainActivity or HelperActivity, open
 * preferences, and poll for work finished on other threads while draining the main looper; pages()
 * combines these to wait until the main screen's two pages are filled.
 */
package vr.development.spring.wallpapers.hd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.sun.net.httpserver.HttpServer;

import core.WallpapersFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ImageApiServer;

// Shared by the tests: the image search stand-in over stubs/server/images, named by the apiUrl setting.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;
    static String base;

    @Before
    public void pointAtStandIn() throws Exception {
        // Started only while the static field is null, so later tests reuse the same server; port
        // 0 lets the system pick a free port, and the fixture folder is resolved against the
        // working directory.
        if (server == null) server = ImageApiServer.start(0, new File("stubs/server/images"));
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        prefs("sharedpref").edit().putString("apiUrl", base + "/api/").commit();
        // Both are statics that single tests change, so they are put back to 1 and 0 before each
        // test.
        a3_2.status = 1;
        MobileAds.initializations = 0;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    static ActivityController<HelperActivity> helper(String toWhere, String collId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class);
        return Robolectric.buildActivity(HelperActivity.class, intent.putExtra("toWhere", toWhere).putExtra("coll_id", collId)).setup().visible();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart (about ten seconds), idling the main looper each
        // round so results posted from background threads get delivered; the final assert fails
        // the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // the main screen's pages, once each has its images or its empty state
    static List<WallpapersFragment> pages(MainActivity activity) throws InterruptedException {
        List<WallpapersFragment> pages = new ArrayList<>();
        waitFor(() -> {
            pages.clear();
            activity.getSupportFragmentManager().getFragments().forEach(f -> pages.add((WallpapersFragment) f));
            return pages.size() == 2 && pages.stream().noneMatch(p -> p.items.isEmpty());
        });
        return pages;
    }
}
