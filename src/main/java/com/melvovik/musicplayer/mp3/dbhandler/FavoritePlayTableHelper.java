/*
 * Stores and reads favourite marks for songs in the ResentPlay table. Each method fetches the
 * database from the static dbHelper, which the first constructed instance takes from the
 * application's DB_HELPER, so ApplicationMYPlayer must have run onCreate first. inserSong writes
 * the whole song with a 1 or 0 mark, getIsFavorite checks one id, and getFavoriteSongList returns
 * the marked rows for FragmentFevorite.
 */
package com.melvovik.musicplayer.mp3.dbhandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvovik.musicplayer.mp3.ApplicationMYPlayer;
import com.melvovik.musicplayer.mp3.models.SongDetail;

/**
 * Keeps the favourite mark of each song in the ResentPlay table, one row per song id, through the
 * shared handle from ApplicationMYPlayer.DB_HELPER.
 */
public class FavoritePlayTableHelper {

    private static MYPLayerDBHelper dbHelper = null;
    private SQLiteDatabase sampleDB;
    public Context context;

    public static final String ID = "_id";

    private static FavoritePlayTableHelper mInstance;

    /**
     * The first context passed is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static synchronized FavoritePlayTableHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new FavoritePlayTableHelper(ctx);
        }
        return mInstance;
    }

    public FavoritePlayTableHelper(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = ((ApplicationMYPlayer) context
                    .getApplicationContext()).DB_HELPER;
        }
    }

    /**
     * Writes the song's row with the mark (1 favourite, 0 not), replacing an earlier row.
     */
    public void inserSong(SongDetail songDetail, int isFavorite) {
        try {
            sampleDB = dbHelper.getDB();
            // The twelve values follow the column order in sqlForCreateFavoritePlay.
            String sql = "Insert or Replace into ResentPlay values(?,?,?,?,?,?,?,?,?,?,?,?);";
            SQLiteStatement insert = sampleDB.compileStatement(sql);
            insert.bindLong(1, songDetail.getId());
            insert.bindLong(2, songDetail.getAlbum_id());
            insert.bindString(3, songDetail.getArtist());
            insert.bindString(4, songDetail.getTitle());
            insert.bindString(5, songDetail.getDisplay_name());
            insert.bindString(6, songDetail.getDuration());
            insert.bindString(7, songDetail.getPath());
            // Float progress is stored as its string form, so 0.0f becomes "0.0".
            insert.bindString(8, "" + songDetail.audioProgress);
            insert.bindString(9, "" + songDetail.audioProgressSec);
            // The tenth value is the write time in milliseconds, so a song that is written again
            // gets a new time.
            insert.bindString(10, "" + System.currentTimeMillis());
            // Writing 0 keeps the row but drops the song from getIsFavorite and
            // getFavoriteSongList, which both match isfavorite=1.
            insert.bindLong(11, isFavorite);
            insert.bindString(12, "");
            insert.executeInsert();
            insert.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getIsFavorite(int id) {
        boolean isFavorite = false;
        Cursor mCursor = null;
        try {
            sampleDB = dbHelper.getDB();
            mCursor = sampleDB.rawQuery("Select * from ResentPlay where _id=? and isfavorite=1", new String[]{String.valueOf(id)});
            // True only when the song has a row whose mark is 1. No row, a 0 mark or a failed
            // query all give false.
            isFavorite = mCursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return isFavorite;
    }

    /**
     * The caller must close the returned cursor. It is null if the query threw.
     */
    public Cursor getFavoriteSongList() {
        Cursor mCursor = null;
        try {
            sampleDB = dbHelper.getDB();
            mCursor = sampleDB.rawQuery("Select * from ResentPlay where isfavorite=1 ORDER BY lastplaytime ASC", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCursor;
    }
}
