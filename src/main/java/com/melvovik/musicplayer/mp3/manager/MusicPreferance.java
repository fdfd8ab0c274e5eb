package com.melvovik.musicplayer.mp3.manager;

import com.melvovik.musicplayer.mp3.models.FolderDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared by the screens: the play queue, the scan caches and where the music comes from.
 */
public class MusicPreferance {
    public static ArrayList<SongDetail> playlist = new ArrayList<>();
    public static ArrayList<SongDetail> shuffledPlaylist = new ArrayList<>();
    public static ArrayList<SongDetail> allMusic = new ArrayList<>();
    public static ArrayList<SongDetail> allRingtone = new ArrayList<>();
    public static ArrayList<FolderDetail> Mp3folderlist = new ArrayList<>();
    public static ArrayList<FolderDetail> ringtonefolderlist = new ArrayList<>();

    public static String activeSongsListName = "";
    public static String activeFolderName = "";
    public static String activeTemp = "";
    public static String activeLastScreen = "";
    public static FolderDetail playingFolderDetail = null;

    public static boolean isMusicRefresh = false;
    public static boolean isRingtoneRefresh = false;

    /**
     * Minimum length in seconds of a Folder Music track; shorter tracks are Mini Tracks.
     */
    public static int duration = 30;

    public static ArrayList<String> fileextensionlist = new ArrayList<>(Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"));
}
