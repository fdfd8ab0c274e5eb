/*
 * Queries the external audio media store for one of three song sets and passes the result, sorted
 * by title, to a static callback. loadMusicList and loadMusicListMP3 run the same getList and
 * differ only in which slot they call, so each folder screen registers its own listener and the
 * two don't overwrite each other. Each slot holds only the last listener set. The callback runs on
 * the calling thread before the load method returns.
 */
package com.melvovik.musicplayer.mp3.phonemidea;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melvovik.musicplayer.mp3.models.SongDetail;

import java.util.ArrayList;

/**
 * Reads the device's audio from the media store and hands the songs to the registered callback.
 * The two folder screens each have a callback slot of their own.
 */
public class PhoneMediaControl {

    private static PhoneMediaControl phoneMediaControl;
    private static PhoneMediaControlINterface phonemediacontrolinterface;
    private static PhoneMediaControlINterfaceMP3 phonemediacontrolinterfaceMP3;

    public enum SonLoadFor {
        AllMusic, AllRingtons, SongSByFolder
    }

    public interface PhoneMediaControlINterface {
        void loadSongsComplete(ArrayList<SongDetail> songsList);
    }

    public interface PhoneMediaControlINterfaceMP3 {
        void loadSongsCompleteMP3(ArrayList<SongDetail> songsList);
    }

    public static PhoneMediaControl getInstance() {
        if (phoneMediaControl == null) {
            phoneMediaControl = new PhoneMediaControl();
        }
        return phoneMediaControl;
    }

    public static void setPhonemediacontrolinterface(PhoneMediaControlINterface phonemediacontrolinterface) {
        PhoneMediaControl.phonemediacontrolinterface = phonemediacontrolinterface;
    }

    public static void setPhonemediacontrolinterfaceMP3(PhoneMediaControlINterfaceMP3 phonemediacontrolinterfaceMP3) {
        PhoneMediaControl.phonemediacontrolinterfaceMP3 = phonemediacontrolinterfaceMP3;
    }

    public void loadMusicList(Context context, long id, SonLoadFor songsloadfor, String filter) {
        ArrayList<SongDetail> songsList = getList(context, songsloadfor, filter);
        // With no listener registered, the list is read and then dropped.
        if (phonemediacontrolinterface != null) {
            phonemediacontrolinterface.loadSongsComplete(songsList);
        }
    }

    public void loadMusicListMP3(Context context, long id, SonLoadFor songsloadfor, String filter) {
        ArrayList<SongDetail> songsList = getList(context, songsloadfor, filter);
        if (phonemediacontrolinterfaceMP3 != null) {
            phonemediacontrolinterfaceMP3.loadSongsCompleteMP3(songsList);
        }
    }

    /**
     * AllMusic: tracks at least filter ms long. AllRingtons: shorter ones. SongSByFolder: the
     * tracks directly in the folder whose path is filter.
     */
    private ArrayList<SongDetail> getList(Context context, SonLoadFor songsloadfor, String filter) {
        String selection;
        String[] selectionArgs;
        switch (songsloadfor) {
            case AllMusic:
                // filter is a duration in milliseconds as text. With "30000", a 30000 ms track
                // lands here and a 29999 ms one lands in AllRingtons, so the two sets never
                // overlap.
                selection = MediaStore.Audio.Media.DURATION + " >= ?";
                selectionArgs = new String[]{filter};
                break;
            case AllRingtons:
                selection = MediaStore.Audio.Media.DURATION + " < ?";
                selectionArgs = new String[]{filter};
                break;
            default:
                selection = MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";
                // With filter "/sdcard/Music", "/sdcard/Music/a.mp3" matches the first pattern,
                // while "/sdcard/Music/Sub/b.mp3" is excluded by the second. Only files directly
                // in that folder are kept.
                selectionArgs = new String[]{filter + "/%", filter + "/%/%"};
                break;
        }
        // The column order here is the order of the SongDetail constructor arguments read by index
        // below: id, album, artist, title, path, display name, duration.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};

        ArrayList<SongDetail> songsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
                    selectionArgs, MediaStore.Audio.Media.TITLE + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                songsList.add(new SongDetail(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } catch (Exception e) {
            // On a failed query, the songs read so far, possibly none, are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When nothing matches, an empty list is returned and still passed on to the callback.
        return songsList;
    }
}
