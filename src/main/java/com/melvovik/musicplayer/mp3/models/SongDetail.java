package com.melvovik.musicplayer.mp3.models;

import android.database.Cursor;

/**
 * A song as the media store and the PlaylistSongs table describe it. The duration is kept as a
 * string of milliseconds.
 */
public class SongDetail {
    private int id;
    private int album_id;
    private String artist;
    private String title;
    private String display_name;
    private String duration;
    private String path;
    public float audioProgress = 0.0f;
    public int audioProgressSec = 0;

    public SongDetail(int id, int album_id, String artist, String title, String path, String display_name, String duration) {
        this.id = id;
        this.album_id = album_id;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.display_name = display_name;
        this.duration = duration;
    }

    /**
     * A song from a row of the PlaylistSongs or ResentPlay table, which share these columns.
     */
    public SongDetail(int id, Cursor cursor) {
        this(id, cursor.getInt(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("artist")),
                cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("path")),
                cursor.getString(cursor.getColumnIndex("display_name")), cursor.getString(cursor.getColumnIndex("duration")));
    }

    public int getId() {
        return id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    /**
     * The file's extension in lower case, without the dot, or "" when the name has none.
     */
    public String getExtension() {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
