/*
 * Opens the player's SQLite database and defines its four tables: MostPlay, ResentPlay, PlayList
 * and PlaylistSongs. The constructor makes sure the database file exists and records its path.
 * openDataBase must then be called to open a read-write handle, which getDB hands to the table
 * helpers and close releases. Schema creation goes through SQLiteOpenHelper's onCreate, and
 * onUpgrade rebuilds every table from scratch.
 */
package com.melvovik.musicplayer.mp3.dbhandler;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvovik.musicplayer.mp3.R;

public class MYPLayerDBHelper extends SQLiteOpenHelper {
    /**
     * Handle opened by openDataBase; it is null until that call succeeds, so getDB returns null
     * before then.
     */
    private SQLiteDatabase db;

    /**
     * Static, so every instance shares it; each constructor overwrites it with the name from
     * resources.
     */
    private static String DATABASE_NAME = "";
    private static int DATABASE_VERSION = 6;
    private Context context_;
    private String DB_PATH = "";

    // constructor
    public MYPLayerDBHelper(Context context) {

        // The helper's schema version is 9; when SQLiteOpenHelper opens a database stored at a
        // lower version, it calls onUpgrade.
        super(context, context.getResources().getString(R.string.DataBaseName), null, 9);
        context_ = context;
        DATABASE_NAME = context.getResources().getString(R.string.DataBaseName);
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
        // Opening and closing at once only creates an empty file if none exists, so openDataBase
        // later finds a file at DB_PATH.
        context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE,
                null).close();
    }

    public SQLiteDatabase getDB() {
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The statements run in order; if one throws, the rest are skipped and the error is only
        // printed.
        try {
            db.execSQL(sqlForCreateMostPlay());
            db.execSQL(sqlForCreateFavoritePlay());
            db.execSQL(sqlForCreatePlayListPlay());
            db.execSQL(sqlForCreatePlayListSongsPlay());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Upgrading discards every table with its rows and then recreates the empty schema, so
            // no data is carried over.
            db.execSQL("DROP TABLE IF EXISTS MostPlay");

            db.execSQL("DROP TABLE IF EXISTS ResentPlay");

            db.execSQL("DROP TABLE IF EXISTS PlayList");

            db.execSQL("DROP TABLE IF EXISTS PlaylistSongs");

            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDataBase, which SQLiteOpenHelper does not track, before the
        // helper's own.
        if (getDB() != null) {
            getDB().close();
        }
        super.close();
    }

    public void openDataBase() throws SQLException {
        try {
            // Opens the file directly at DB_PATH, outside SQLiteOpenHelper's version checks, so
            // onCreate and onUpgrade do not run from this call; a failure is printed and leaves db
            // as it was.
            db = SQLiteDatabase.openDatabase(DB_PATH, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String sqlForCreateMostPlay() {

        // Keyed by _id, and holds a playcount and lastplaytime beside the same song details the
        // other song tables store.
        return "CREATE TABLE MostPlay (_id INTEGER NOT NULL PRIMARY KEY,album_id INTEGER NOT NULL,artist TEXT NOT NULL,title TEXT NOT NULL,display_name TEXT NOT NULL,duration TEXT NOT NULL,path TEXT NOT NULL,audioProgress TEXT NOT NULL,audioProgressSec INTEGER NOT NULL,lastplaytime TEXT NOT NULL,playcount INTEGER NOT NULL);";
    }

    public static String sqlForCreateFavoritePlay() {

        // Creates the ResentPlay table, which adds isfavorite and type to the shared song columns.
        return "CREATE TABLE ResentPlay (_id INTEGER NOT NULL PRIMARY KEY,album_id INTEGER NOT NULL,artist TEXT NOT NULL,title TEXT NOT NULL,display_name TEXT NOT NULL,duration TEXT NOT NULL,path TEXT NOT NULL,audioProgress TEXT NOT NULL,audioProgressSec INTEGER NOT NULL,lastplaytime TEXT NOT NULL,isfavorite INTEGER NOT NULL,type TEXT NOT NULL);";
    }

    public static String sqlForCreatePlayListPlay() {

        // _id is INTEGER PRIMARY KEY, so SQLite assigns it on insert when none is given, which
        // inserPlayList relies on.
        return "CREATE TABLE PlayList (_id INTEGER  PRIMARY KEY,name_ TEXT NOT NULL);";
    }

    public static String sqlForCreatePlayListSongsPlay() {

        // Columns are in the order PlaylistSongsPlayTableHelper binds its twelve positional
        // values; reordering them here breaks that insert.
        return "CREATE TABLE PlaylistSongs (_id INTEGER PRIMARY KEY,album_id INTEGER NOT NULL,artist TEXT NOT NULL,title TEXT NOT NULL,display_name TEXT NOT NULL,duration TEXT NOT NULL,path TEXT NOT NULL,audioProgress TEXT NOT NULL,audioProgressSec INTEGER NOT NULL,lastplaytime TEXT NOT NULL,playlistid INTEGER NOT NULL,songorder TEXT NOT NULL);";
    }
}
