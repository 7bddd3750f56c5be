/*
 * Keeps recently watched videos in the recent table of recent.db and reads them back as
 * ItemMostView objects. addRecent replaces any row with the same id and getFavouriteRecent orders
 * by rowid, so the list follows the order of each video's last viewing.
 */
package com.galnera.bellydance.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnera.bellydance.item.ItemMostView;

import java.util.ArrayList;

/** The recently watched videos, one row per video, with the favourite table's columns. */
public class RecentDatabaseHelper extends SQLiteOpenHelper {

    public RecentDatabaseHelper(Context context) {
        super(context, "recent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent " + DatabaseHelper.COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records a watched video; watching it again replaces its row, which makes it the newest. */
    public void addRecent(String table, ContentValues values, String nullColumnHack) {
        // REPLACE deletes the old row and inserts a new one with a higher rowid: watching A, B and
        // then A again leaves rows B then A, so A is listed first.
        getWritableDatabase().insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The recently watched videos, newest first. */
    public ArrayList<ItemMostView> getFavouriteRecent() {
        ArrayList<ItemMostView> list = new ArrayList<>();
        // No selection and no limit, so every stored video is returned.
        try (Cursor cursor = getReadableDatabase().query("recent", null, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                // The time column is not read back, so each item's duration is left unset.
                ItemMostView item = new ItemMostView();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                item.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                item.setViewC(cursor.getString(cursor.getColumnIndexOrThrow("rate")));
                item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                item.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow("playid")));
                item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("cname")));
                list.add(item);
            }
        }
        return list;
    }
}
