/*
 * Reads and writes playlist names in the PlayList table through the shared handle of the
 * application's MYPLayerDBHelper, which must already have been opened with openDataBase.
 * getPlayList joins PlayList with PlaylistSongs to count each playlist's songs. It then runs a
 * second query for the playlists the join left out and gives each of them a count of zero.
 * Renaming and deleting address a playlist by its _id, and deleting does not touch its rows in
 * PlaylistSongs.
 */
package com.melvovik.musicplayer.mp3.dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvovik.musicplayer.mp3.ApplicationMYPlayer;
import com.melvovik.musicplayer.mp3.models.PlayListDetail;

import java.util.ArrayList;

public class PlaylistFolderPlayTableHelper {

    /**
     * Static and taken once from the Application object, which must be an ApplicationMYPlayer or
     * the cast throws.
     */
    private static MYPLayerDBHelper dbHelper = null;
    private SQLiteDatabase sampleDB;
    public Context context;

    public static final String ID = "_id";
    public static final  String NAME = "name_";
    public static final  String TABLENAME = "PlayList";

    private static PlaylistFolderPlayTableHelper mInstance;

    /**
     * Lazily creates one instance per process; later calls ignore ctx.
     */
    public static synchronized PlaylistFolderPlayTableHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new PlaylistFolderPlayTableHelper(ctx);

        }
        return mInstance;
    }

    public PlaylistFolderPlayTableHelper(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = ((ApplicationMYPlayer) context
                    .getApplicationContext()).DB_HELPER;
        }
    }

    public long inserPlayList(PlayListDetail playListDetail) {

        // Stays 0 if an exception is thrown; SQLiteDatabase.insert itself returns -1 when the row
        // cannot be written, and otherwise the new _id.
        long id = 0;
        try {
            sampleDB = dbHelper.getDB();
            ContentValues values = new ContentValues();
            values.put(NAME, playListDetail.getTitle());
            id = sampleDB.insert(TABLENAME, null, values);
        } catch (Exception e) {
            Log.e(TABLENAME, e.toString());
        }

        return id;

    }

    private void closeCurcor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public ArrayList<PlayListDetail> getPlayList(){

        ArrayList<PlayListDetail> playListDetails = new ArrayList<>();
        Cursor mCursor = null;

        try {

            String subQuery = "";

            // The inner join yields only playlists with at least one song, with the song count in
            // the third column.
            String sqlQuery = "Select folder._id, folder.name_,count(song.playlistid) " +
                    "from PlayList as folder,PlaylistSongs as song " +
                    "where folder._id=song.playlistid " +
                    "GROUP BY folder._id";


            sampleDB = dbHelper.getDB();
            mCursor = sampleDB.rawQuery(sqlQuery, null);

            if (mCursor == null || mCursor.getCount() < 1) {
            } else {
                int playlistsRead = 0;

                while (mCursor.moveToNext()) {
                    int id = mCursor.getInt(mCursor
                            .getColumnIndex(ID));
                    String name = mCursor.getString(mCursor
                            .getColumnIndex(NAME));
                    // Read by position because the count column has no set name.
                    int count = mCursor.getInt(2);
                    PlayListDetail playListDetail = new PlayListDetail(name,id,count);
                    playListDetails.add(playListDetail);
                    
                    // Builds a WHERE clause that excludes every playlist found, e.g. ids 1 and 3
                    // give "_id!=1 and _id!=3"; on the first pass subQuery is still empty, so
                    // nothing precedes the first term.
                    if(playlistsRead==0){
                        subQuery = subQuery+subQuery;
                    }else{
                        subQuery = subQuery+" and ";
                    }

                    subQuery = subQuery+ID+"!="+id;

                    ++playlistsRead;
                }
            }


            // Playlists without songs are missing from the join above; fetch them separately
            if(subQuery.length()>=2 || playListDetails.size()==0){

                String sq;
                // If the join found nothing, every playlist is empty, so all are read; otherwise
                // only the excluded ones are read, e.g. playlists 1, 2 and 3 with songs in 1 and 3
                // leave only 2 here, with count 0.
                if(playListDetails.size()==0){
                    sq = "Select * from PlayList";
                }else{
                    sq = "Select * from PlayList where "+subQuery;
                }
                // The first cursor is closed before its variable is reused for the second query.
                closeCurcor(mCursor);
                mCursor = sampleDB.rawQuery(sq, null);

                if (mCursor == null || mCursor.getCount() < 1) {

                } else {

                    while (mCursor.moveToNext()) {
                        int id = mCursor.getInt(mCursor
                                .getColumnIndex(ID));
                        String name = mCursor.getString(mCursor
                                .getColumnIndex(NAME));
                        PlayListDetail playListDetail = new PlayListDetail(name,id,0);
                        playListDetails.add(playListDetail);
                    }
                }
            }
            closeCurcor(mCursor);


        } catch (Exception e) {
            // On failure the list keeps whatever was read before the error, so callers may get a
            // partial list.
            closeCurcor(mCursor);
            e.printStackTrace();
        }

        return playListDetails;
    }

    public void setNamePlayList(int id, String plName){

        try {
            ContentValues cv = new ContentValues();
            cv.put(NAME, plName);
            sampleDB = dbHelper.getDB();
            // id is an int concatenated into the clause, so it needs no quoting.
            sampleDB.update(TABLENAME, cv, "_id=" + id, null);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void deletPlayList(int id){

        try {
            sampleDB = dbHelper.getDB();
            // Only the PlayList row goes; PlaylistSongs rows with this playlistid remain until
            // deleteAllSongsByPLID removes them.
            sampleDB.delete(TABLENAME, "_id=" + id, null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
