/*
 * Reads one playlist's rows from the PlaylistSongs table, rebuilds each song with the song id
 * recovered from its row id, and shows them in a SongsAdapter subclass. An ItemTouchHelper built
 * on that adapter calls onItemMove and onItemDismiss, which write the change to the table before
 * changing the in-memory list. The fragment itself is the drag listener, so a row's handle starts
 * a drag through onStartDrag.
 */
package com.melvovik.musicplayer.mp3.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistSongsPlayTableHelper;
import com.melvovik.musicplayer.mp3.models.FolderDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.ItemTouchHelperAdapter;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.OnStartDragListener;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The songs of one playlist in their stored order. A tap plays them as the queue, a drag by the
 * handle reorders them and a swipe removes one, both kept in the PlaylistSongs table.
 */
public class FragmentPlaylistSongs extends Fragment implements OnStartDragListener {

    private ItemTouchHelper mItemTouchHelper;
    private int playlistID;
    private PlaylistSongsPlayTableHelper tableHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        // The caller must put playlistName and playlistID into the arguments; a missing id reads
        // as 0.
        String playlistName = getArguments().getString("playlistName");
        playlistID = getArguments().getInt("playlistID");
        tableHelper = PlaylistSongsPlayTableHelper.getInstance(getActivity());

        ArrayList<SongDetail> songsList = new ArrayList<>();
        Cursor cursor = tableHelper.getPLFolderSongList(String.valueOf(playlistID));
        while (cursor != null && cursor.moveToNext()) {
            // A row's _id is the playlist id followed by the song id, as inserSong builds it.
            String rowId = cursor.getString(cursor.getColumnIndex(PlaylistSongsPlayTableHelper.ID));
            // Dropping the playlist id's digits leaves the song id: for playlist 12, row id "1245"
            // gives 45.
            songsList.add(new SongDetail(Integer.parseInt(rowId.substring(String.valueOf(playlistID).length())), cursor));
        }
        if (cursor != null) {
            cursor.close();
        }

        // The song count in the FolderDetail is the count at load time and is not updated by later
        // swipes.
        PlaylistSongsAdapter songsAdapter = new PlaylistSongsAdapter(view, playlistName, songsList.size());
        songsAdapter.show(view, songsList);
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(songsAdapter));
        mItemTouchHelper.attachToRecyclerView((RecyclerView) view.findViewById(R.id.recyclerview_list));
        return view;
    }

    /**
     * Keeps a drag's new order and a swipe's removal in the PlaylistSongs table.
     */
    class PlaylistSongsAdapter extends SongsAdapter implements ItemTouchHelperAdapter {
        private View view;

        PlaylistSongsAdapter(View view, String playlistName, int numberOfSongs) {
            super(getActivity(), "PlayList", playlistName, new FolderDetail(playlistName, "", numberOfSongs), FragmentPlaylistSongs.this);
            this.view = view;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Row ids are taken before the swap, while both positions still hold the two songs
            // being exchanged.
            tableHelper.onItemMove(PlaylistSongsPlayTableHelper.rowId(playlistID, songs.get(fromPosition).getId()),
                    PlaylistSongsPlayTableHelper.rowId(playlistID, songs.get(toPosition).getId()));
            // The list must change the same way as the table, or later moves would look up the
            // wrong songs.
            Collections.swap(songs, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // remove returns the swiped song, and its id picks the row to delete in this playlist.
            tableHelper.deleteAllSongsByPLIDModifiedID(playlistID, songs.remove(position).getId());
            notifyItemRemoved(position);
            // Shows the empty state once the last song is swiped away.
            showEmptyState(view);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by SongsAdapter when a row's handle is pressed down.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
