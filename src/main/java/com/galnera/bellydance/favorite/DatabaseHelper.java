/*
 * Keeps the favourite videos in the favourite table of favourite.db, created on first open with
 * the shared COLUMNS. Favourites are checked and removed by id, while addFavourite writes to
 * whichever table it is given.
 */
package com.galnera.bellydance.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite videos. */
public class DatabaseHelper extends SQLiteOpenHelper {

    /** The columns of a stored video, as RecentViewAdapter writes them; "rate" holds the views. */
    static final String COLUMNS = "(id TEXT PRIMARY KEY, title TEXT, image TEXT, rate TEXT, type TEXT, playid TEXT, time TEXT, cname TEXT)";

    public DatabaseHelper(Context context) {
        super(context, "favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        // A plain insert: an id already present breaks the primary key, so the row is not added
        // and the existing one stays.
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public boolean getFavouriteById(String id) {
        try (Cursor cursor = getReadableDatabase().query("favourite", null, "id=?", new String[]{id}, null, null, null)) {
            // True only when a row with that id exists; try-with-resources closes the cursor
            // either way.
            return cursor.moveToFirst();
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete("favourite", "id=?", new String[]{id});
    }
}
