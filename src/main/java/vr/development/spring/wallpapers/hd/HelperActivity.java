/*
 * Serves two screens from one layout, chosen by the toWhere extra: a settings page of cards wired
 * to click listeners, and a grid of saved favorites with j_2 entries interleaved. The favorites
 * path reads every row from FavoriteDbHelper and gives each a placeholder colour index that cycles
 * from 1 to 10. It then inserts a j_2 every GridUtils.adInterval slots, hands the mixed list to
 * FavoritesAdapter, and posts a HelperDelayedTask carrying the first slot index. It shares the
 * WALLPAPER_RESTART_PREF keys with MainActivity. When from_favorites and a saved image URL are
 * present, the favorites screen reopens the full-screen viewer over the grid and clears those
 * keys, while onPause keeps fav_scroll_pos current. Leaving always goes through finishWithResult,
 * which tells the caller whether returnWithResult was set.
 */
package vr.development.spring.wallpapers.hd;

import handlers.ViewerChangeHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b5.h_2;
import b5.j_2;
import b5.l_2;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.d7_2;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import m5.d_2;

import listeners.ViewerDismissHandler;

import callbacks.ScrollToViewTask;

import core.DefaultSearchClickListener;
import core.EmptyStateItem;
import core.FavoriteDbHelper;
import core.FavoritesAdapter;
import core.FavoritesSpanSizeLookup;
import core.GridUtils;
import core.HelperClickListener;
import core.HelperDelayedTask;
import core.ImageUrls;
import core.NightMode;
import core.SafeModeClickListener;
import core.SequentialAdListener;

import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerLauncher;
import vr.development.spring.wallpapers.hd.ImageViewer.ImageViewerView;

public class HelperActivity extends AppCompatActivity {

    /**
     * Zero, used below as a loop start, a stored-int default, a span-lookup argument and the
     * fallback viewer position.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Backing list for the grid, handed to FavoritesAdapter and walked by loadAdsFrom; it mixes
     * ImageUrls, j_2 and EmptyStateItem entries, so each reader checks an element's type before
     * using it.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Grid index where the next ad goes; it advances by GridUtils.adInterval(this) for each ad inserted.
     */
    public int nextAdPosition;
    /**
     * Placeholder colour index that runs 1 to 10 and wraps; as a field it continues from wherever
     * the previous loop stopped rather than restarting at 1.
     */
    public int cycleIndex = DEFAULT_VALUE;
    /**
     * Passed by onBackPressed to finishWithResult; true sends RESULT_OK with result=true, which
     * MainActivity, when it started this screen with request code 233, answers by restarting
     * itself.
     */
    public boolean returnWithResult = false;

    // loads the ad at pos, or moves on to the next ad slot
    public final void loadAdsFrom(int pos, List items) {
        // Recursion ends once pos reaches the list size, so an empty list or a start past the end
        // returns at once.
        if (pos >= items.size()) return;

        Object item = items.get(pos);
        // A j_2 slot gets a SequentialAdListener carrying this position and the same list, then
        // its b method is called with an h_2 built from a new b5.g_2; this call does not recurse
        // past such a slot itself.
        if (item instanceof j_2) {
            l_2 adView = (j_2) item;
            adView.setAdListener(new SequentialAdListener(this, pos, items, 0));
            b5.g_2 adRequest = new b5.g_2(0);
            adView.b(new h_2(adRequest));
        } else {
            // មិនមែនជា ad? ហើយ position បន្ទាប់
            int next = pos + GridUtils.adInterval(this);
            // With an interval of 5 and a start of 4, non-j_2 slots are stepped over as 4, 9, 14
            // and so on until the size is passed.
            loadAdsFrom(next, items);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never simply pops; it always finishes through finishWithResult so the caller
        // receives an explicit result code.
        finishWithResult(this.returnWithResult);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // check if user is coming from external icon
        SharedPreferences prefs = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
        boolean fromFavorites = prefs.getBoolean("from_favorites", false);

        // skip the transition when a saved image is restored
        boolean hasSavedImage = prefs.contains("saved_img_url");
        // Both the favorites flag and a saved URL are needed to drop the enter animation;
        // MainActivity drops it on the saved URL alone.
        if (fromFavorites && hasSavedImage) {
            overridePendingTransition(0, 0);
        }

        // Runs ahead of super.onCreate, so whatever it sets is in place before any view of this
        // activity is created.
        NightMode.apply(this);

        super.onCreate(savedInstanceState);
        // Hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //get translucent
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Short-edges mode lets the fullscreen content extend into a display cutout on the short
        // edges instead of being letterboxed.
        getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // hide navigation bar, immersive sticky
        getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // The layout holds both the recycler view and the settings scroll view; each branch below
        // shows one and hides the other.
        setContentView(R.layout.activity_helper);
        int spanCount;
        recyclerView = findViewById(R.id.recycler_view_id);
        ScrollView view_setting = findViewById(R.id.id_settingView);
        TextView customTitle = findViewById(R.id.mytitle_id);
        if (getIntent() != null) {
            String extra = getIntent().getStringExtra("toWhere");
            // Matching is exact and case-sensitive; a value other than ToSettings or toFavorite
            // matches no case, leaves both views at their layout visibility, and only the back
            // arrow below gets wired.
            switch (extra) {
                case "ToSettings": {
                    customTitle.setText("Settings");
                    recyclerView.setVisibility(View.GONE);
                    view_setting.setVisibility(View.VISIBLE);
                    ScrollView scrollViewId = findViewById(R.id.id_settingView);
                    CardView cardRecommendId = findViewById(R.id.id_card_recommend);
                    CardView cardRateId = findViewById(R.id.id_card_rate);
                    CardView cardFeedbackId = findViewById(R.id.id_card_feedback);
                    CardView cardPrivacyId = findViewById(R.id.id_card_privacy);

                    // ====== Apply Favorites Cycle to Settings ======
                    FavoriteDbHelper sql = new FavoriteDbHelper(this);
                    ArrayList<ImageUrls> favs = sql.getAllFavorites();
                    for (int i = DEFAULT_VALUE; i < favs.size(); i++) {
                        ImageUrls old = favs.get(i);
                        // Logic របស់អ្នក៖ កត់ number ចាប់ពី 1 ដល់ 10
                        if (cycleIndex < 10) cycleIndex++;
                        else cycleIndex = 1;
                        // Each copy keeps url, userName and pixLink but takes the colour for the
                        // current index; twelve favorites get indices 1 to 10, then 1 and 2.
                        items.add(new ImageUrls(
                                old.url, old.userName, old.pixLink,
                                GridUtils.placeholderColor(cycleIndex)
                        ));
                    }
                    // ================================================

                    cardRecommendId.setOnClickListener(new HelperClickListener(this, 3));
                    // The settings cards differ only in the integer code given to
                    // HelperClickListener, which is what selects the action it runs.
                    cardRateId.setOnClickListener(new HelperClickListener(this, 4));
                    cardFeedbackId.setOnClickListener(new HelperClickListener(this, 5));
                    cardPrivacyId.setOnClickListener(new HelperClickListener(this, 6));
                    {
                        // show version info
                        TextView txVersion = findViewById(R.id.id_version_hint);
                        txVersion.setText("4.3.8");
                        // scroll if necessary
                        String scrollToWhere = getIntent().getStringExtra("coll_id");
                        // MainActivity sends scrollToBottom only for its about item and none
                        // otherwise, so other entries open at the top.
                        if (scrollToWhere.equalsIgnoreCase("scrollToBottom")) {
                            // Posting defers the scroll to a later pass of the main thread, after
                            // onCreate has returned and the scroll view has been laid out.
                            scrollViewId.post(new ScrollToViewTask(scrollViewId, txVersion, 9, false));
                        }
                    }
                    {
                        CardView cardStyle = findViewById(R.id.ic_card_span);
                        cardStyle.setOnClickListener(new HelperClickListener(this, 7));// end of cardStyle

                        CardView cardMode = findViewById(R.id.ic_card_mode);
                        cardMode.setOnClickListener(new HelperClickListener(this, 0));// end cardMode
                    }
                    // setup component
                    {
                        CardView cardDefault = findViewById(R.id.ic_card_default);
                        cardDefault.setVisibility(View.GONE);// REMOVE IT
                        TextView loadFrom = findViewById(R.id.id_default_hint);
                        SharedPreferences sp = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
                        String whichDefault = sp.getString("DefaultWord", "");
                        loadFrom.setText("Choose the default search. (current: " + whichDefault + ")");
                        cardDefault.setOnClickListener(new DefaultSearchClickListener(this, loadFrom));// end of cardDefault
                    }
                    {
                        CardView cardSafeMode = findViewById(R.id.ic_card_safe);
                        TextView selectedOption = findViewById(R.id.id_safe_hint);
                        SharedPreferences sharedPref = getSharedPreferences("sharedpref", Context.MODE_PRIVATE);

                        int defaultValueSafeMode = DEFAULT_VALUE;
                        // The stored safeModeId must be 0 or 1, because it indexes the two-element
                        // options array below.
                        final int whichSelected = sharedPref.getInt("safeModeId", defaultValueSafeMode);

                        final String[] mSafeModeOptions = new String[2];
                        mSafeModeOptions[defaultValueSafeMode] = "Show all images.";
                        mSafeModeOptions[1] = "Show only images suitable for all ages.";

                        selectedOption.setText(mSafeModeOptions[whichSelected]);

                        // The listener receives the options, the current index and the hint view,
                        // so it can rewrite the label after a new choice.
                        cardSafeMode.setOnClickListener(new SafeModeClickListener(this, mSafeModeOptions, whichSelected, selectedOption));// end of cardSafeMode
                    }

                    {
                        CardView idCardAdSettings = findViewById(R.id.id_card_ad_settings);
                        idCardAdSettings.setVisibility(View.GONE);

                        a3_2 consentState = (a3_2) ((d7_2) com.google.android.gms.internal.consent_sdk.c_2.c(this).h).c();
                        // The ad-settings card stays hidden unless the consent state's b() returns
                        // 3; only then is it shown and wired with code 1.
                        if (consentState.b() == 3) {
                            idCardAdSettings.setVisibility(View.VISIBLE);
                            idCardAdSettings.setOnClickListener(new HelperClickListener(this, 1));// end of idCardAdSettings
                        }
                    }
                    break;
                }

                case "toFavorite": {
                    customTitle.setText("Favorites");
                    recyclerView.setVisibility(View.VISIBLE);
                    view_setting.setVisibility(View.GONE);
                    // ---------- dropToWhereAccordingToPosition
                    RecyclerView myrv = recyclerView;
                    myrv.setHasFixedSize(false);
                    SharedPreferences sharedPref = getSharedPreferences(
                            "sharedpref",
                            Context.MODE_PRIVATE
                    );
                    // Span count comes from the spanCount preference, defaulting to 2, and the
                    // same value goes to the span lookup so both agree on row width.
                    spanCount = sharedPref.getInt("spanCount", 2);
                    GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
                    //
                    layoutManager.setSpanSizeLookup(new FavoritesSpanSizeLookup(spanCount, DEFAULT_VALUE, this));
                    myrv.setLayoutManager(layoutManager);
                    //

                    FavoriteDbHelper sql = new FavoriteDbHelper(this);
                    ArrayList<ImageUrls> favs = sql.getAllFavorites();
                    for (int i = DEFAULT_VALUE; i < favs.size(); i++) {
                        ImageUrls old = favs.get(i);
                        if (cycleIndex < 10) cycleIndex++;
                        else cycleIndex = 1;
                        // Same 1-to-10 colour cycle as in the settings branch, applied to the
                        // grid's own entries.
                        items.add(new ImageUrls(old.url, old.userName, old.pixLink, GridUtils.placeholderColor(cycleIndex)));
                    }

                    // online check
                    if (GridUtils.isOnline(this)) {
                        // Slots are inserted only when the device is online and at least one
                        // favorite was loaded; otherwise an empty-state card takes their place.
                        if (items.size() > DEFAULT_VALUE) {
                            // === insert a banner ad every GridUtils.adInterval(this) items ===

                            nextAdPosition = GridUtils.adInterval(this) - 1;

                            // Captures the first slot before nextAdPosition advances in the loop;
                            // this is the value the delayed task receives.
                            int firstPos = GridUtils.adInterval(this) - 1;

                            // The bound is rechecked against the growing list. With interval 5 and
                            // 10 favorites, slots 4 and 9 are filled and 14 exceeds the size of
                            // 12, so the loop stops. With 4 favorites, pos 4 equals the size and
                            // one j_2 is appended at the end.
                            for (int pos = nextAdPosition; pos <= items.size(); pos += GridUtils.adInterval(this)) {
                                Display display = this.getWindowManager().getDefaultDisplay();
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                display.getMetrics(outMetrics);
                                float widthPx = outMetrics.widthPixels;
                                float density = outMetrics.density;
                                // Converts the screen width from pixels to dp; for example, 1080
                                // px at density 3.0 gives 360.
                                int adWidth = (int) (widthPx / density);

                                // ទាញ maxHeight
                                b5.i adSize = b5.i.i;
                                int boxHeightDp = d_2.n(this, DEFAULT_VALUE);
                                // A return of -1 from d_2.n selects the constant b5.i.k. Any other
                                // value builds a b5.i from the dp width, sets its f field to that
                                // value and its e field to true.
                                if (boxHeightDp == -1) {
                                    adSize = b5.i.k;
                                } else {
                                    adSize = new b5.i(adWidth, DEFAULT_VALUE);
                                    adSize.f = boxHeightDp;
                                    adSize.e = true;
                                }

                                l_2 adView = new j_2(this);
                                adView.setAdSize(adSize);
                                // Every inserted j_2 gets the unit id from the large_banner_fav_id
                                // string resource.
                                adView.setAdUnitId(getString(R.string.large_banner_fav_id));
                                nextAdPosition = GridUtils.adInterval(this) + nextAdPosition;
                                // Inserting shifts every later favorite one slot right, which is
                                // why stepping pos by the interval in the grown list leaves
                                // interval minus one favorites between j_2 entries.
                                items.add(pos, adView);
                            }

                            // load the ads after a delay
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new HelperDelayedTask(this, firstPos, 1),
                                    3000
                            );

                            // Set adapter ទាំងអស់
                            FavoritesAdapter adapter = new FavoritesAdapter(
                                    items,
                                    this,
                                    recyclerView // ✅ ទុក recyclerView
                            );
                            // The adapter is attached at once with the inserted j_2 entries not
                            // yet loaded; the task posted just above runs three seconds later with
                            // firstPos.
                            myrv.setAdapter(adapter);

                        } else {
                            // No favorites
                            items.add(new EmptyStateItem(
                                    R.drawable.no_fav,
                                    Gravity.CENTER,
                                    "No favorite photos",
                                    "When you find photo you like, click Add to favorite (by click the heart icon) to see it here."
                            ));
                            FavoritesAdapter adapter = new FavoritesAdapter(
                                    items,
                                    this,
                                    recyclerView // ✅ ទុក recyclerView
                            );
                            myrv.setAdapter(adapter);
                        }

                    } else {
                        // No internet
                        items.clear();
                        // Offline, the favorites loaded above are discarded, so the grid holds
                        // only the no-internet card and no j_2 entries.
                        items.add(new EmptyStateItem(
                                R.drawable.no_internet,
                                Gravity.CENTER,
                                "No internet connection",
                                "You're offline. Check mobile data or Wi-Fi and try again."
                        ));
                        FavoritesAdapter adapter = new FavoritesAdapter(
                                items,
                                this,
                                recyclerView // ✅ ទុក recyclerView
                        );
                        myrv.setAdapter(adapter);
                    }

                    // try to restore wallpaper view and show it on it
                    SharedPreferences prefs1 = getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE);
                    // Read again here because the grid has now been built, and the viewer restore
                    // needs the item list.
                    boolean fromFavorites1 = prefs1.getBoolean("from_favorites", false);
                    if (fromFavorites1) {
                        // ---------- forced scroll position
                        String imgUrl = prefs1.getString("saved_img_url", null);
                        // A forced_scroll_pos of -1 means none was stored; fav_scroll_pos is the
                        // first visible position that onPause wrote last time.
                        int targetPosition = prefs1.getInt("forced_scroll_pos", -1); // forced position
                        int fallbackPos = prefs1.getInt("fav_scroll_pos", DEFAULT_VALUE); // Fallback to old one

                        if (imgUrl != null) {
                            String user = prefs1.getString("saved_user_name", "Unknown");
                            String link = prefs1.getString("saved_pix_link", "");
                            // clear the saved data
                            prefs1.edit().remove("saved_img_url").remove("saved_img_list").remove("saved_user_name").remove("saved_pix_link").remove("from_favorites").remove("fav_scroll_pos").apply();
                            // The keys are removed before the viewer is built, so a failure in the
                            // try below does not repeat the restore on the next creation.
                            ImageUrls urlsObj = new ImageUrls(imgUrl, user, link, DEFAULT_VALUE);

                            ArrayList<String> imagePaths = new ArrayList<>();
                            // Only ImageUrls URLs are kept, skipping j_2 and empty-state entries,
                            // so viewer indices differ from grid positions: with a j_2 at slot 4,
                            // grid slot 6 is viewer index 5.
                            for (Object o : items) {
                                if (o instanceof ImageUrls) imagePaths.add(((ImageUrls) o).url);
                            }

                            try {
                                ImageViewerView wallpaperIV = new ImageViewerView(this);
                                wallpaperIV.setUrls(urlsObj);
                                wallpaperIV.setFullImageList(imagePaths);
                                // opened from favorites
                                wallpaperIV.setIsFromFavorites(true);
                                FavoriteDbHelper sql1 = new FavoriteDbHelper(this);
                                {
                                    // The heart icon reflects whether the URL is still stored in
                                    // the favorites database at restore time.
                                    if (sql1.isFavorite(imgUrl)) {
                                        wallpaperIV.setFavIcon(R.drawable.ic_favorited);
                                    } else {
                                        wallpaperIV.setFavIcon(R.drawable.ic_favorite);
                                    }
                                }
                                wallpaperIV.initViews();

                                int barPosition = imagePaths.indexOf(imgUrl);
                                // The URL can be absent, for example offline, where the list was
                                // cleared and indexOf returns -1; the viewer then starts at index
                                // 0.
                                if (barPosition == -1) barPosition = DEFAULT_VALUE;
                                wallpaperIV.setCurrentScrollPosition(barPosition);
                                // ===== listeners
                                ImageViewerLauncher showWallpaper = new ImageViewerLauncher(this, imagePaths);
                                // The launcher's fields must be set before show(), which uses them
                                // when the viewer opens.
                                showWallpaper.viewerView = wallpaperIV;
                                showWallpaper.startPosition = barPosition;
                                showWallpaper.changeHandler = new ViewerChangeHandler(this, imagePaths, wallpaperIV, sql1, 22);
                                showWallpaper.dismissHandler = new ViewerDismissHandler(5, this);
                                showWallpaper.hideStatusBar = false;
                                showWallpaper.show();// start showing

                                // A stored forced position wins; with forced -1 and fav_scroll_pos
                                // 8 the grid scrolls to 8. The scroll is posted 200 ms later
                                // through HelperDelayedTask with code 0.
                                int finalTarget = (targetPosition != -1) ? targetPosition : fallbackPos;

                                // scroll after a short delay
                                new Handler(Looper.getMainLooper()).postDelayed(new HelperDelayedTask(this, finalTarget, 0), 200);

                            } catch (Exception e) {
                                // Any failure while building the viewer is only logged, leaving
                                // the grid shown without the viewer.
                                android.util.Log.e("HelperActivity", "Failed to restore", e);
                            }
                        }
                    }
                    break;
                }

            }// end switch
        } else {
            Toast.makeText(this, "Null extra", Toast.LENGTH_SHORT).show();
        }
        ImageView img_backId = findViewById(R.id.imgBack);// at the beginning
        // Wired after the switch, so the back arrow works for every toWhere value, including
        // unmatched ones.
        img_backId.setOnClickListener(new HelperClickListener(this, 2));
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // With no layout manager attached, nothing is saved; any exception, such as a failed
            // cast, is swallowed so pausing never fails here.
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
                // The position counts j_2 entries like any other item, and it is -1 when no item
                // is visible.
                int currentPos = glm.findFirstVisibleItemPosition();

                // Save the position explicitly
                getSharedPreferences("WALLPAPER_RESTART_PREF", MODE_PRIVATE)
                        .edit()
                        .putInt("fav_scroll_pos", currentPos)
                        .apply();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * RESULT_OK carries result=true, while RESULT_CANCELED carries an empty intent; MainActivity
     * acts only on the first, and only for request code 233.
     */
    public final void finishWithResult(boolean hasChanged) {
        // back to previous activity and notify the activity
        // result as result
        if (hasChanged) {
            Intent intent = new Intent();
            intent.putExtra("result", "true");
            // so calling activity will know whether needed to
            // refresh the current UI
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
