/*
 * Loads the favourite-marked rows from ResentPlay, ordered by ascending lastplaytime, into songs
 * and hands them to a SongsAdapter.
 */
package com.melvovik.musicplayer.mp3.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.dbhandler.FavoritePlayTableHelper;
import com.melvovik.musicplayer.mp3.models.SongDetail;

import java.util.ArrayList;

/**
 * My Favorite: the songs marked with the queue's heart. A tap plays them as the queue.
 */
public class FragmentFevorite extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        ArrayList<SongDetail> songsList = new ArrayList<>();
        Cursor cursor = FavoritePlayTableHelper.getInstance(getActivity()).getFavoriteSongList();
        // A null cursor from a failed query leaves the list empty, so the empty state is shown.
        while (cursor != null && cursor.moveToNext()) {
            // Each row's _id is the song id that inserSong stored.
            songsList.add(new SongDetail(cursor.getInt(cursor.getColumnIndex(FavoritePlayTableHelper.ID)), cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        // No folder detail and no drag listener, so these rows never start a drag.
        new SongsAdapter(getActivity(), "Favourite", "My Favorite", null, null).show(view, songsList);
        return view;
    }
}
