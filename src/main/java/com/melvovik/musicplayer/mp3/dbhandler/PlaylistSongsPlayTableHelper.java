/*
 * Keeps the songs of each playlist in the PlaylistSongs table, using the handle from the
 * application's MYPLayerDBHelper. inserSong writes a song's details under its composite row id and
 * then sets its songorder. getPLFolderSongList reads a playlist back sorted by that column, and
 * onItemMove swaps the songorder of two rows to reorder it. Delete methods remove rows by
 * playlist, by file path or by single row, and checkExistIsPlaylist tests whether a row exists.
 * Each method fetches the handle into sampleDB first, except updateOrder_, which uses whatever
 * handle an earlier call left there.
 */
package com.melvovik.musicplayer.mp3.dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.melvovik.musicplayer.mp3.ApplicationMYPlayer;
import com.melvovik.musicplayer.mp3.models.SongDetail;

/**
 * Stores playlist entries in PlaylistSongs. Each row's _id is the playlist id followed by the
 * song id written in ten digits, so the same song can sit in several playlists and no two
 * playlist and song pairs share a row.
 */
public class PlaylistSongsPlayTableHelper {

    /**
     * Shared by all instances and taken once from the application object, which must be an
     * ApplicationMYPlayer.
     */
    private static MYPLayerDBHelper dbHelper = null;
    private SQLiteDatabase sampleDB;
    public Context context;

    public static final String ID = "_id";
    public static final  String TITLE = "title";
    public static final  String ALBUM_ID = "album_id";
    public static final  String ARTIST = "artist";
    public static final  String DURATION = "duration";
    public static final  String DISPLAY_NAME = "display_name";
    public static final  String PATH = "path";
    public static final  String AUDIOPROGRESS = "audioProgress";
    public static final  String AUDIOPROGRESSSEC = "audioProgressSec";
    public static final  String LastPlayTime = "lastplaytime";
    public static final  String TABLENAME = "PlaylistSongs";
    public static final  String PLAYLISTID = "playlistid";
    public static final  String SONGSORDER = "songorder";

    private static PlaylistSongsPlayTableHelper mInstance;

    /**
     * One instance per process; ctx is only used on the first call.
     */
    public static synchronized PlaylistSongsPlayTableHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new PlaylistSongsPlayTableHelper(ctx);

        }
        return mInstance;
    }

    public PlaylistSongsPlayTableHelper(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = ((ApplicationMYPlayer) context
                    .getApplicationContext()).DB_HELPER;
        }
    }

    /**
     * The _id of a song's row in a playlist: the playlist id followed by the song id in ten digits.
     */
    public static long rowId(int playlistid, long songid) {
        // The L literal makes the product a long, so an int playlist id cannot overflow; e.g.
        // playlist 3 and song 42 give 30000000042. Song ids must stay below 10000000000 for the
        // two parts to stay apart.
        return playlistid * 10000000000L + songid;
    }

    public void inserSong(SongDetail songDetail, int playlistid, int order) {


        try {
            sampleDB = dbHelper.getDB();
            // The transaction is ended in finally and commits only if setTransactionSuccessful is
            // reached.
            sampleDB.beginTransaction();

            // The positional values follow the column order of the PlaylistSongs CREATE statement;
            // OR REPLACE means adding a song already in the playlist overwrites its row instead of
            // failing on the _id.
            String sql = "Insert or Replace into PlaylistSongs values(?,?,?,?,?,?,?,?,?,?,?,?);";
            SQLiteStatement insert = sampleDB.compileStatement(sql);


            if(songDetail!=null){

                try{
                    insert.clearBindings();
                    insert.bindLong(1, rowId(playlistid, songDetail.getId()));
                    insert.bindLong(2, songDetail.getAlbum_id());
                    // bindString throws on a null value; the inner catch logs it, so no row is
                    // written but the transaction still commits.
                    insert.bindString(3, songDetail.getArtist());
                    insert.bindString(4, songDetail.getTitle());
                    insert.bindString(5, songDetail.getDisplay_name());
                    insert.bindString(6, songDetail.getDuration());
                    insert.bindString(7, songDetail.getPath());
                    insert.bindString(8, ""+songDetail.audioProgress);
                    insert.bindString(9, ""+songDetail.audioProgressSec);
                    // lastplaytime is the insert time in milliseconds since the epoch, stored as
                    // text.
                    insert.bindString(10, ""+System.currentTimeMillis());
                    insert.bindLong(11, playlistid);
                    insert.bindLong(12, order);


                    // executeInsert returns the rowid, which equals the bound _id because _id is
                    // the INTEGER PRIMARY KEY.
                    long insertedRowID = insert.executeInsert();
                    // Overwrites the songorder just bound with the row id, so a new song sorts by
                    // that id rather than by the order argument.
                    updateOrder_(insertedRowID,insertedRowID);
                    Log.d(TABLENAME, "" + insertedRowID);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
            insert.close();
            sampleDB.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TABLENAME, e.toString());
        } finally {
            sampleDB.endTransaction();
        }

    }

    private void closeCurcor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Returns an open cursor the caller must close, or null if the query failed; rows come in
     * ascending songorder.
     */
    public Cursor getPLFolderSongList(String plID) {
        Cursor mCursor = null;

        try {

            String sqlQuery = "Select * from PlaylistSongs where playlistid=? ORDER BY songorder ASC";

            sampleDB = dbHelper.getDB();
            mCursor = sampleDB.rawQuery(sqlQuery, new String[]{String.valueOf(plID)});
        } catch (Exception e) {
            closeCurcor(mCursor);
            e.printStackTrace();
        }
        return mCursor;

    }

    /**
     * Sets songorder to count on the row whose _id is id. It uses sampleDB as the previous call
     * left it, so it must follow a method that fetched the handle.
     */
    public void updateOrder_(long count, long id){

        try {
            ContentValues values = new ContentValues();
            values.put(SONGSORDER, count);
            sampleDB.update(TABLENAME,values,"_id=?",new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the two rows' songorder values, e.g. orders 5 and 9 become 9 and 5; both arguments are
     * row _ids, not song ids.
     */
    public void onItemMove(long fromPositionID, long toPositionID) {

        try {
            // A missing row reads as order 0, and the other row then receives that 0.
            long fromPositionData = getOrderFromID(fromPositionID);
            long toPositionData = getOrderFromID(toPositionID);
            updateOrder_(toPositionData,fromPositionID);
            updateOrder_(fromPositionData,toPositionID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private long getOrderFromID(long id_) {

        Cursor mCursor = null;
        long count = 0;

        try {
            // Returns the songorder of the first row with this _id, or 0 when no row matches or
            // the query fails.
            String sqlQuery = "select * from PlaylistSongs where _id="+id_;
            sampleDB = dbHelper.getDB();
            mCursor = sampleDB.rawQuery(sqlQuery, null);

            if (mCursor != null && mCursor.getCount() >= 1) {
                mCursor.moveToNext();
                count = mCursor.getLong(mCursor
                        .getColumnIndex(SONGSORDER));
            }
            closeCurcor(mCursor);
        } catch (Exception e) {
            closeCurcor(mCursor);
            e.printStackTrace();
        }
        return count;
    }


    public boolean deleteAllSongsByPLID(int plID) {

        boolean isDelete = false;
        try {
            sampleDB = dbHelper.getDB();
            // Returns true only if at least one row was removed.
            int i = sampleDB.delete(TABLENAME, PLAYLISTID+"="+plID, null);
            if(i>0)isDelete =true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDelete;
    }

    public boolean deleteAllSongsByPath(String path) {

        boolean isDelete = false;
        try {
            sampleDB = dbHelper.getDB();
            // Removes the file from every playlist, because the match is on path alone and is not
            // limited to one playlistid.
            int i = sampleDB.delete(TABLENAME, PATH+"=?", new String[]{String.valueOf(path)});

            if(i>0)isDelete =true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDelete;
    }


    public int deleteAllSongsByPLID(int plID, long songid) {

        try {
            sampleDB = dbHelper.getDB();
            // songid is matched against _id unchanged, so it must already be a composite row id
            // from rowId; the method always returns 0.
            sampleDB.delete(TABLENAME, PLAYLISTID+"="+plID+" AND "+ID+"="+songid, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int deleteAllSongsByPLIDModifiedID(int plID, int songid) {

        // Converts the plain song id to its row id, unlike the overload above; this method also
        // always returns 0.
        long id = rowId(plID, songid);

        try {
            sampleDB = dbHelper.getDB();
            sampleDB.delete(TABLENAME, PLAYLISTID+"="+plID+" AND "+ID+"="+id, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public Boolean  checkExistIsPlaylist(int plID, int songsID) {

        Boolean flag = false;
        long id = rowId(plID, songsID);
        Cursor mCursor = null;

        try {

            // The row id already embeds plID, so the playlistid test repeats that check.
            String sqlQuery = "Select * from PlaylistSongs where playlistid='" + plID + "' and _id=" + id;
            sampleDB = dbHelper.getDB();
            mCursor = sampleDB.rawQuery(sqlQuery, null);
            
            // A failed query also leaves the result false.
            if (mCursor == null || mCursor.getCount() < 1) {
                flag = false;
            } else {
                flag = true;
            }

            closeCurcor(mCursor);
        } catch (Exception e) {
            closeCurcor(mCursor);
            e.printStackTrace();
        }
        return flag;
    }
}
