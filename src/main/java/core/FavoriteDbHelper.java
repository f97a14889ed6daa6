/*
 * Keeps favorite wallpapers in one SQLite table keyed by image url, with the author name and page
 * link beside it. The viewer and FavoritesAdapter query it to set the heart icon, and the
 * favorites list is read newest first.
 */
package core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so one url can never have two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (url TEXT PRIMARY KEY, user_name TEXT, pix_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String url) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM favorites WHERE url = ?", new String[]{url})) {
            return c.moveToFirst();
        }
    }

    // newest first
    public ArrayList<ImageUrls> getAllFavorites() {
        ArrayList<ImageUrls> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT url, user_name, pix_link FROM favorites ORDER BY rowid DESC", null)) {
            while (c.moveToNext()) list.add(new ImageUrls(c.getString(0), c.getString(1), c.getString(2), 0));
        }
        return list;
    }

    public void addFavorite(ImageUrls urls) {
        ContentValues values = new ContentValues();
        values.put("url", urls.url);
        values.put("user_name", urls.userName);
        values.put("pix_link", urls.pixLink);
        // CONFLICT_REPLACE deletes an existing row for the same url and inserts a new one, so a
        // re-added favorite gets a fresh rowid and moves to the top of getAllFavorites.
        getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String url) {
        getWritableDatabase().delete("favorites", "url = ?", new String[]{url});
    }
}
