package com.melvovik.musicplayer.mp3;

import android.app.Application;
import android.content.Context;

import com.melvovik.musicplayer.mp3.dbhandler.MYPLayerDBHelper;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;

/**
 * Creates and opens the database that every table helper works through, and reads back the saved
 * minimum length of a Folder Music track.
 */
public class ApplicationMYPlayer extends Application {

    public MYPLayerDBHelper DB_HELPER;

    @Override
    public void onCreate() {
        super.onCreate();
        DB_HELPER = new MYPLayerDBHelper(this);
        // The helper's own handle runs onCreate, which creates the tables on a new database.
        DB_HELPER.getWritableDatabase();
        DB_HELPER.openDataBase();
        MusicPreferance.duration = getSharedPreferences("VALUES", Context.MODE_PRIVATE).getInt("DURATION", MusicPreferance.duration);
    }
}
