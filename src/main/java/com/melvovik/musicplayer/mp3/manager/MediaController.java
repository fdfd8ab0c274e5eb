/*
 * Wraps one MediaPlayer that plays one song file at a time, and records which song that is and its
 * place in MusicPreferance.playlist. The other methods hand their work to the table helpers.
 * Favourite marks go to FavoritePlayTableHelper, and new, renamed and deleted playlists go to
 * PlaylistFolderPlayTableHelper and PlaylistSongsPlayTableHelper. Deleting a file also clears its
 * media store row and its playlist entries.
 */
package com.melvovik.musicplayer.mp3.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;

import com.melvovik.musicplayer.mp3.dbhandler.FavoritePlayTableHelper;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistFolderPlayTableHelper;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistSongsPlayTableHelper;
import com.melvovik.musicplayer.mp3.models.PlayListDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays songs, keeps favourites and playlists, and deletes song files.
 */
public class MediaController {

    public static boolean shuffleMusic = false;
    public static int currentPlaylistNum = -1;
    public static Parcelable lastMp3PlayParcelable;
    public static Parcelable lastRingtonePlayParcelable;

    private static volatile MediaController Instance = null;
    private MediaPlayer audioPlayer = null;
    private SongDetail playingSongDetail = null;

    public static MediaController getInstance() {
        if (Instance == null) {
            Instance = new MediaController();
        }
        return Instance;
    }

    /**
     * Plays the song's file from the start, in place of whatever was playing.
     */
    public void playAudio(SongDetail songDetail) {
        try {
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
            }
            // reset returns the player to its idle state, so a new data source can be set even
            // while another song is playing.
            audioPlayer.reset();
            // The song is recorded before its file is opened, so it stays recorded even if loading
            // throws.
            playingSongDetail = songDetail;
            // This is -1 when the song is not in the current queue; SongsAdapter fills the queue
            // before calling here.
            currentPlaylistNum = MusicPreferance.playlist.indexOf(songDetail);
            audioPlayer.setDataSource(songDetail.getPath());
            // prepare loads the file on the calling thread. Any failure is caught and printed, and
            // nothing plays.
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SongDetail getPlayingSongDetail() {
        return playingSongDetail;
    }

    public boolean checkisPlayingSong(SongDetail songDetail) {
        // Matches by id, so a different SongDetail object for the same track counts. False when
        // either side is null.
        return playingSongDetail != null && songDetail != null && playingSongDetail.getId() == songDetail.getId();
    }

    public boolean isAudioPaused() {
        // Also true before the first song, when no player exists yet.
        return audioPlayer == null || !audioPlayer.isPlaying();
    }

    public void storeFavoritePlay(Context context, SongDetail songDetail, int isFavourite) {
        FavoritePlayTableHelper.getInstance(context).inserSong(songDetail, isFavourite);
    }

    public void checkIsFavorite(Context context, SongDetail songDetail, View view) {
        view.setSelected(FavoritePlayTableHelper.getInstance(context).getIsFavorite(songDetail.getId()));
    }

    /**
     * Adds a PlayList row and, when songs are given, those songs to it in order.
     */
    public void insertPlayList(Context context, PlayListDetail playListDetail, ArrayList<SongDetail> songs) {
        // The new row id from inserPlayList is narrowed to int and used as each song's playlist
        // id.
        int playlistId = (int) PlaylistFolderPlayTableHelper.getInstance(context).inserPlayList(playListDetail);
        if (songs != null) {
            // Each song gets its list position, starting at 0.
            for (int i = 0; i < songs.size(); i++) {
                PlaylistSongsPlayTableHelper.getInstance(context).inserSong(songs.get(i), playlistId, i);
            }
        }
    }

    public void insertPlayListFolder(Context context, PlayListDetail playListDetail, ArrayList<SongDetail> songs) {
        insertPlayList(context, playListDetail, songs);
    }

    public void renamePlayList(Context context, int id, String name) {
        PlaylistFolderPlayTableHelper.getInstance(context).setNamePlayList(id, name);
    }

    public void deletePlayList(Context context, int id) {
        // The playlist row goes first, then all its song rows.
        PlaylistFolderPlayTableHelper.getInstance(context).deletPlayList(id);
        PlaylistSongsPlayTableHelper.getInstance(context).deleteAllSongsByPLID(id);
    }

    /**
     * Deletes each song's file, its media store row and its entries in every playlist.
     */
    public void deleteFile(Context context, ArrayList<SongDetail> songs) {
        for (SongDetail songDetail : songs) {
            new File(songDetail.getPath()).delete();
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{songDetail.getPath()});
            PlaylistSongsPlayTableHelper.getInstance(context).deleteAllSongsByPath(songDetail.getPath());
        }
    }
}
