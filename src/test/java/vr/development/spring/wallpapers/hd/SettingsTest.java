/*
 * Checks the settings screen, HelperActivity opened with ToSettings: its hints, and an ad-settings
 * card shown only with consent obtained. Choices picked from list dialogs are saved to sharedpref
 * and reported back as a result. Further tests cover cards that start outside intents and the
 * about entry that scrolls down.
 */
package vr.development.spring.wallpapers.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.c_2;

import core.GridUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
    static HelperActivity settings(String collId) {
        return helper("ToSettings", collId).get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // taps a card, then an item of the dialog it opens
    static void choose(Activity activity, int card, int item) {
        activity.findViewById(card).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Idles the main looper so the chosen item has been applied to preferences and views
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsVersionSafeHintAndAdCardOnlyWithConsent() {
        prefs("sharedpref").edit().putInt("safeModeId", 1).commit();
        HelperActivity activity = settings("none");
        assertEquals("4.3.8", text(activity, R.id.id_version_hint));
        assertEquals("Show only images suitable for all ages.", text(activity, R.id.id_safe_hint));
        // Consent status 1, set before each test, hides the ad-settings card; status 3 shows it,
        // and tapping it asks for the privacy options form once more.
        assertEquals(View.GONE, activity.findViewById(R.id.id_card_ad_settings).getVisibility());
        a3_2.status = 3;
        activity = settings("none");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_card_ad_settings).getVisibility());
        // The object returned by c_2.c is shared and its counter is not reset, so the count is
        // compared before and after the tap.
        int asked = c_2.c(activity).privacyFormRequests;
        activity.findViewById(R.id.id_card_ad_settings).performClick();
        assertEquals(asked + 1, c_2.c(activity).privacyFormRequests);
    }

    @Test
    public void safeModeChoiceIsSavedAndReturned() {
        HelperActivity activity = settings("none");
        activity.onBackPressed();
        // Leaving without a change returns RESULT_CANCELED; after a choice the screen returns
        // RESULT_OK with result true, which MainScreenTest shows makes MainActivity restart.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        activity = settings("none");
        choose(activity, R.id.ic_card_safe, 1);
        assertEquals(1, prefs("sharedpref").getInt("safeModeId", 0));
        assertEquals("Show only images suitable for all ages.", text(activity, R.id.id_safe_hint));
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("true", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void gridStyleDefaultSearchAndModeAreSaved() {
        HelperActivity activity = settings("none");
        // Grid style 1 sets the banner interval to 7 and gives the favorites grid three columns.
        choose(activity, R.id.ic_card_span, 1);
        assertEquals(7, GridUtils.adInterval(activity));
        assertEquals(3, ((GridLayoutManager) helper("toFavorite", null).get().recyclerView.getLayoutManager()).getSpanCount());
        // Default search item 2 stores nature, and the hint shows it.
        choose(activity, R.id.ic_card_default, 2);
        assertEquals("nature", prefs("sharedpref").getString("DefaultWord", ""));
        assertEquals("Choose the default search. (current: nature)", text(activity, R.id.id_default_hint));
        // Mode 1 is stored and turns night mode on for the whole app.
        choose(activity, R.id.ic_card_mode, 1);
        assertEquals(1, prefs("sharedpref").getInt("modeId", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void outwardCardsStartIntents() {
        HelperActivity activity = settings("none");
        int[] cards = {R.id.id_card_recommend, R.id.id_card_rate, R.id.id_card_feedback, R.id.id_card_privacy};
        // Started intents are taken in order, one per card: recommend opens a chooser with no
        // data, rate and privacy view web pages, and feedback sends to a mailto address.
        String[] actions = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_SENDTO, Intent.ACTION_VIEW};
        String[] data = {null, "https://play.google.com/store/apps/details?id=vr.development.spring.wallpapers.hd",
                "mailto:feedback@example.com", "https://example.com/privacy"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(data[i], started.getDataString());
        }
    }

    @Test
    public void aboutScrollsToVersionAndBackArrowFinishes() {
        HelperActivity activity = settings("scrollToBottom");
        // The looper is idled first so any posted scroll has run before scrollY is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ScrollView) activity.findViewById(R.id.id_settingView)).getScrollY() > 0);
        activity.findViewById(R.id.imgBack).performClick();
        // The back arrow finishes with RESULT_CANCELED since no setting changed.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
