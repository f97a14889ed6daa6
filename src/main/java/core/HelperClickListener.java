/*
 * Each settings card gets its own instance with an id, and a view click performs that card's
 * action. The Mode (0) and Grid style (7) dialogs pass this instance as their choice listener, so
 * a dialog click writes modeId or spanCount to "sharedpref" and sets returnWithResult. For Mode it
 * also re-applies the night mode.
 */
package core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.consent_sdk.c_2;

import vr.development.spring.wallpapers.hd.HelperActivity;
import vr.development.spring.wallpapers.hd.R;

/**
 * The settings cards and the back arrow: 0 mode, 1 ad settings, 2 back, 3 recommend, 4 rate,
 * 5 feedback, 6 privacy, 7 grid style. The mode and grid dialogs answer through onClick(dialog).
 */
public class HelperClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final HelperActivity activity;
    public final int id;

    public HelperClickListener(HelperActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Built from the package name, so Recommend and Rate point at this app's store page.
        String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        switch (id) {
            case 0:
                new AlertDialog.Builder(activity).setTitle("Mode")
                        .setSingleChoiceItems(new String[]{"Light", "Dark"}, prefs().getInt("modeId", 0), this).show();
                break;
            case 1:
                c_2.c(activity).showPrivacyOptionsForm(activity);
                break;
            case 2:
                // The back arrow hands the returnWithResult flag, set by any dialog choice, to
                // finishWithResult.
                activity.finishWithResult(activity.returnWithResult);
                break;
            case 3:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, storeLink);
                activity.startActivity(Intent.createChooser(share, "Recommend"));
                break;
            case 4:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                break;
            case 5:
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email))));
                break;
            case 6:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
                break;
            case 7:
                new AlertDialog.Builder(activity).setTitle("Grid style")
                        .setSingleChoiceItems(new String[]{"2 columns", "3 columns", "4 columns"}, prefs().getInt("spanCount", 2) - 2, this).show();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (id == 0) {
            prefs().edit().putInt("modeId", which).apply();
        } else {
            // In this class the grid dialog is the only other one given this listener, so which 0
            // to 2 is stored as 2 to 4 columns.
            prefs().edit().putInt("spanCount", which + 2).apply();
        }
        activity.returnWithResult = true;
        dialog.dismiss();
        // NightMode.apply runs after the preference is saved, because it reads modeId back from
        // "sharedpref".
        if (id == 0) NightMode.apply(activity);
    }

    public final SharedPreferences prefs() {
        return activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
    }
}
