package com.melvovik.musicplayer.mp3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.FolderDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;
import com.melvovik.musicplayer.mp3.phonemidea.PhoneMediaControl;

import java.util.ArrayList;

/**
 * The songs of one folder of Folder Music or Mini Tracks. A tap plays them as the queue.
 */
public class FtagmentSongByFolder extends Fragment {

    /**
     * Kept in the fragment itself, since the folder screens replace the arguments after
     * newInstance.
     */
    private FolderDetail folderDetail;

    public static FtagmentSongByFolder newInstance(String title, FolderDetail folder, Context context) {
        FtagmentSongByFolder fragment = new FtagmentSongByFolder();
        fragment.folderDetail = folder;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        // activeLastScreen is "FolderMusic" or "MiniTracks", set by the screen that opened this one.
        final SongsAdapter songsAdapter = new SongsAdapter(getActivity(), MusicPreferance.activeLastScreen, folderDetail.getTitle(), folderDetail, null);
        PhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
            @Override
            public void loadSongsComplete(ArrayList<SongDetail> songsList) {
                songsAdapter.show(view, songsList);
            }
        });
        PhoneMediaControl.getInstance().loadMusicList(getActivity(), -1, PhoneMediaControl.SonLoadFor.SongSByFolder, folderDetail.getPath());
        return view;
    }
}
