/*
 * Hosts the main screen: a toolbar with a navigation drawer, a ViewPager backed by
 * MainPagerAdapter, and entry points into HelperActivity for favorites or settings. On creation it
 * reads the WALLPAPER_RESTART_PREF keys it shares with HelperActivity. When from_favorites is set,
 * it launches the favorites screen and leaves the viewer restore to it. Otherwise it rebuilds the
 * full-screen viewer itself from the saved URL and a ###-joined list, clearing those keys first.
 * Drawer navigation starts HelperActivity with request code 233, and onActivityResult restarts the
 * task when that screen reports a change.
 */
package vr.development.spring.wallpapers.hd;

import handlers.ViewerChangeHandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;


import callbacks.MainViewerDismissHandler;

import core.FavoriteDbHelper;
import core.ImageUrls;
import core.MainActivityTask;
import core.MainPagerAdapter;
import core.NightMode;

import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerLauncher;
import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_VALUE = 0;
    public boolean firstLaunch = true;

    public ViewPager viewPager;// for switch between fragments
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * Set by the first back press; a second press while it is still true exits the app.
     */
    public boolean backPressedOnce = false;
    public TextView titleView;


    /**
     * Atomic, so initializeAds proceeds at most once per activity instance, even if it is called
     * from more than one thread.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When returned from HelperActivity
        if (requestCode == 233) {// the same as startActivityForResult
            // Only RESULT_OK with result equal to true, ignoring case, triggers a restart;
            // cancelled or other results leave the screen as it is.
            if (resultCode == RESULT_OK) {
                String answer = data.getStringExtra("result");

                if (answer != null && answer.equalsIgnoreCase("true")) {
                    // restart the app
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(intent);
                    // The new MainActivity was queued just above, and finishAffinity then closes
                    // the existing activities in this task, so the UI is rebuilt from scratch.
                    finishAffinity();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (backPressedOnce) {
            // if the 2nd click comes within 2 seconds
            finishAffinity();// close all activities
        } else {
            backPressedOnce = true;
            String myMessage = getString(R.string.again_exit);
            Toast.makeText(this, myMessage, Toast.LENGTH_SHORT).show();
            Handler mHandler = new Handler();
            // The no-argument Handler binds to the main thread; MainActivityTask with code 1 is
            // posted 2000 ms after the first press.
            mHandler.postDelayed(new MainActivityTask(this, 1), 2000);
        }
    }

    @SuppressLint({"InlinedApi", "NotifyDataSetChanged"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
        boolean fromFavorites = prefs.getBoolean("from_favorites", false);
        // skip the transition when a saved image is restored
        boolean hasSavedImage = prefs.contains("saved_img_url");
        // Unlike HelperActivity, any saved URL drops the enter animation, whether or not
        // from_favorites is set.
        if (hasSavedImage) {
            overridePendingTransition(0, 0);
        }
        NightMode.apply(this);

        // Hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //get translucent
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // hide navigation bar, immersive sticky
        getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // Here the window flags are applied before super.onCreate, the reverse of HelperActivity's
        // order.
        super.onCreate(savedInstanceState);

        // open favorites directly
        if (fromFavorites) {
            // Started without a request code, so this favorites screen's result never reaches
            // onActivityResult; MainActivity still finishes building underneath it.
            Intent intent2fav = new Intent(this, HelperActivity.class);
            intent2fav.putExtra("toWhere", "toFavorite");
            startActivity(intent2fav);
        }

        try {
            // Building and destroying a WebView right away loads the WebView implementation early;
            // a failure is only logged.
            new android.webkit.WebView(this).destroy();
        } catch (Exception e) {
            // ignore warm-up failures
            Log.w("MyActivity", "WebView warmup failed", e);
        }

        setContentView(R.layout.activity_main_drawer);

        Toolbar toolbar = findViewById(R.id.myToolBar);
        navigationView = findViewById(R.id.nav_view);
        titleView = findViewById(R.id.mytitle_id);
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "ps_regular.ttf");
            titleView.setTypeface(typeface);
        } catch (Exception e) {
            // If the font asset is missing, the title keeps its default typeface and startup
            // continues.
            Log.e("MyActivity", "Could not load typeface from assets", e);
        }
        titleView.setText(getString(R.string.app_name));
        titleView.setTextSize(20);

        drawerLayout = findViewById(R.id.drawer_layout);
        //Create and set ActionBarDrawerToggle (the animated hamburger menu)
        {
            // ---- set the toolbar as action bar ----
            setSupportActionBar(toolbar);

            // ---- enable the hamburger menu ----
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
            );
            // The toggle needs the toolbar already set as the action bar; syncState makes the icon
            // match the drawer's current open or closed state.
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }
        //] end of create hamburger menu
        navigationView.setNavigationItemSelectedListener(this);
        viewPager = findViewById(R.id.myViewPager);
        // ---------------------  UI
        //offscreen: after left and right pager is the offscreen which will be prefetched for data
        viewPager.setOffscreenPageLimit(1);
        // Setting the offscreen page limit to 1 above keeps one page on each side of the current
        // one alive and loaded.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager()); // adapter as a bridge between fragment and viewpager
        viewPager.setAdapter(adapter);

        // ======
        {
            // ====== RESTORE IMAGE VIEW FOR FAVORITES FLOW ======
            if (!isFinishing() && !fromFavorites) {
                SharedPreferences prefs1 = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);

                // The list string is read before the keys are removed below; both are needed to
                // rebuild the viewer.
                String imgUrl = prefs1.getString("saved_img_url", null);
                String savedListStr = prefs1.getString("saved_img_list", null); // <-- GET THE LIST STRING
                if (imgUrl != null) {
                    String user = prefs1.getString("saved_user_name", "Unknown");
                    String link = prefs1.getString("saved_pix_link", "");

                    // Clear data immediately
                    prefs1.edit()
                            .remove("saved_img_url")
                            .remove("saved_img_list")
                            .remove("saved_user_name")
                            .remove("saved_pix_link")
                            .apply();

                    // The keys were removed before the viewer is built, so a failure below does
                    // not repeat the restore on every later launch.
                    ImageUrls urlsObj = new ImageUrls(imgUrl, user, link, 0);

                    try {
                        // ===== RECONSTRUCT THE LIST FROM STRING =====
                        ArrayList<String> imagePaths = new ArrayList<>();
                        // For example, "a###b###c" becomes [a, b, c]; a missing or empty list
                        // falls back to the single saved URL.
                        if (savedListStr != null && !savedListStr.isEmpty()) {
                            // This splits the string back into an ArrayList
                            Collections.addAll(imagePaths, savedListStr.split("###"));
                        } else {
                            // Fallback: If the list is missing for some reason, at least show the one image
                            imagePaths.add(imgUrl);
                        }
                        // ============================================

                        ImageViewerView wallpaperIV = new ImageViewerView(this);
                        wallpaperIV.setUrls(urlsObj);

                        // Pass the reconstructed list
                        wallpaperIV.setFullImageList(imagePaths);

                        FavoriteDbHelper sql1 = new FavoriteDbHelper(this);
                        {
                            // show favorite icon status
                            if (sql1.isFavorite(imgUrl)) {
                                wallpaperIV.setFavIcon(R.drawable.ic_favorited);
                            } else {
                                wallpaperIV.setFavIcon(R.drawable.ic_favorite);
                            }
                        }
                        wallpaperIV.initViews();

                        // position of the image in the list as scroll index
                        int barPosition = imagePaths.indexOf(imgUrl);
                        // Falls back to 0 when the saved URL is not in the rebuilt list, so the
                        // viewer still opens on its first image.
                        if (barPosition == -1) barPosition = 0; // Safety fallback
                        wallpaperIV.setCurrentScrollPosition(barPosition);


                        // ===== listeners
                        ImageViewerLauncher showWallpaper = new ImageViewerLauncher(this, imagePaths);
                        showWallpaper.viewerView = wallpaperIV;
                        showWallpaper.startPosition = barPosition;
                        // The same handler type as HelperActivity's restore, but with code 23
                        // instead of 22.
                        showWallpaper.changeHandler = new ViewerChangeHandler(this, imagePaths, wallpaperIV, sql1, 23);
                        showWallpaper.dismissHandler = new MainViewerDismissHandler(this);
                        showWallpaper.hideStatusBar = false;
                        showWallpaper.show();// start showing
                    } catch (Exception e) {
                        Log.e("MyActivity", "Failed to restore wallpaper image view", e);
                    }
                }
            }
            // ------------------ end of restoration ------------------
        }
        // ======
        // loading after things done
        new android.os.Handler(Looper.getMainLooper()).post(new MainActivityTask(this, 0));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = new Intent(this, HelperActivity.class);
        if (item.getItemId() == R.id.nav_favorites) {
            intent.putExtra("toWhere", "toFavorite");
        } else {
            intent.putExtra("toWhere", "ToSettings");
            // Settings opens scrolled to the bottom only for the about item; every other item
            // sends none.
            intent.putExtra("coll_id", item.getItemId() == R.id.nav_about ? "scrollToBottom" : "none");
        }
        // Request code 233 is the value onActivityResult checks before deciding whether to
        // restart.
        startActivityForResult(intent, 233);
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    public final void initializeAds() {
        // getAndSet returns the old value, so every call after the first returns here without
        // doing anything.
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        // An empty list is wrapped in b5.p_2 and passed to MobileAds.b; MainActivityTask with code
        // 2 then runs on a new background thread.
        ArrayList adList = new ArrayList<>();

        // sync config
        MobileAds.b(new b5.p_2(adList));

        // background thread
        new Thread(new MainActivityTask(this, 2)).start();
    }
}
