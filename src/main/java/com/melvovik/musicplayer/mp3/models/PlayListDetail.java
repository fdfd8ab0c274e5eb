/*
 * Holds a playlist's title, id and song count; only the title can change after construction.
 * MediaController.insertPlayList passes one in to store a new playlist.
 */
package com.melvovik.musicplayer.mp3.models;

public class PlayListDetail {
    private String title;
    private int id;
    private int numberOfSongs;

    public PlayListDetail(String title, int id, int numberOfSongs) {
        this.title = title;
        this.id = id;
        this.numberOfSongs = numberOfSongs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
