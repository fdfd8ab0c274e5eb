/*
 * Holds a title, a path and a song count for one list of songs; the title and count can change
 * later, but the path cannot. FragmentPlaylistSongs builds one for a playlist with an empty path.
 */
package com.melvovik.musicplayer.mp3.models;

public class FolderDetail {
    private String title;
    private String path;
    private int numberOfSongs;

    public FolderDetail(String title, String path, int numberOfSongs) {
        this.title = title;
        this.path = path;
        this.numberOfSongs = numberOfSongs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }

    public void setNumberOfSongs(int numberOfSongs) {
        this.numberOfSongs = numberOfSongs;
    }
}
