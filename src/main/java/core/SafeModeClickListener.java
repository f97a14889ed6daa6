/*
 * Opens a single-choice dialog of safe mode options with the current choice checked. It then saves
 * the picked index as "safeModeId", shows that option in the hint and sets returnWithResult.
 * WallpapersFragment sends safesearch=true only when this index is 1.
 */
package core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import vr.development.spring.wallpapers.hd.HelperActivity;

public class SafeModeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final HelperActivity activity;
    public final String[] options;
    public int selected;
    public final TextView hint;

    public SafeModeClickListener(HelperActivity activity, String[] options, int selected, TextView hint) {
        this.activity = activity;
        this.options = options;
        this.selected = selected;
        this.hint = hint;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("Safe mode").setSingleChoiceItems(options, selected, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kept so the next opening of the dialog checks the new choice.
        selected = which;
        activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).edit().putInt("safeModeId", which).apply();
        hint.setText(options[which]);
        activity.returnWithResult = true;
        dialog.dismiss();
    }
}
