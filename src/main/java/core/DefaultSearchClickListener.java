/*
 * Lets the user pick the default search word from the search_words array. A tap opens a
 * single-choice dialog, and the chosen word is saved under "DefaultWord" in "sharedpref", shown in
 * the hint and flagged on the activity through returnWithResult. WallpapersFragment reads the same
 * key to build its query.
 */
package core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import vr.development.spring.wallpapers.hd.HelperActivity;
import vr.development.spring.wallpapers.hd.R;

public class DefaultSearchClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final HelperActivity activity;
    public final TextView hint;
    public final String[] words;

    public DefaultSearchClickListener(HelperActivity activity, TextView hint) {
        this.activity = activity;
        this.hint = hint;
        this.words = activity.getResources().getStringArray(R.array.search_words);
    }

    public final SharedPreferences prefs() {
        return activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        // indexOf gives -1 when nothing is saved yet or the saved word is no longer in the array,
        // and the dialog then shows no item checked.
        int current = Arrays.asList(words).indexOf(prefs().getString("DefaultWord", ""));
        new AlertDialog.Builder(activity).setTitle("Default search").setSingleChoiceItems(words, current, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prefs().edit().putString("DefaultWord", words[which]).apply();
        hint.setText("Choose the default search. (current: " + words[which] + ")");
        activity.returnWithResult = true;
        dialog.dismiss();
    }
}
