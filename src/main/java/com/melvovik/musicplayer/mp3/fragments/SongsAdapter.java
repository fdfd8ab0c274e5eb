/*
 * Keeps its own copy of the songs handed to show and binds each to a row with its title, formatted
 * length and artist. On a tap it copies the whole list into MusicPreferance.playlist, sets the
 * list name, folder name and folder detail, and then asks MediaController to play the song.
 * FragmentPlaylistSongs subclasses it, edits the songs list directly for drags and swipes, and
 * calls the notify methods itself.
 */
package com.melvovik.musicplayer.mp3.fragments;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.FolderDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;
import com.melvovik.musicplayer.mp3.phonemidea.MYPlayerUtility;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.OnStartDragListener;

import java.util.ArrayList;

/**
 * The song rows of FtagmentSongByFolder, FragmentPlaylistSongs and FragmentFevorite. A tap makes
 * the list the play queue, notes where it comes from and plays the song. With a drag listener, the
 * row's handle starts a drag.
 */
class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.SongViewHolder> {
    /**
     * Package-visible so the FragmentPlaylistSongs subclass can swap and remove entries in step
     * with its table.
     */
    final ArrayList<SongDetail> songs = new ArrayList<>();
    private Context context;
    private String listName, folderName;
    private FolderDetail folderDetail;
    private OnStartDragListener mDragStartListener;

    SongsAdapter(Context context, String listName, String folderName, FolderDetail folderDetail, OnStartDragListener dragStartListener) {
        this.context = context;
        this.listName = listName;
        this.folderName = folderName;
        this.folderDetail = folderDetail;
        this.mDragStartListener = dragStartListener;
    }

    /**
     * Shows these songs in the list of a fragment_song_list view, or its empty state when there
     * are none.
     */
    void show(View view, ArrayList<SongDetail> songsList) {
        // Copies the given songs, so later changes to the caller's list do not reach the rows.
        songs.clear();
        songs.addAll(songsList);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_list);
        // Set up only once per list view, so calling show again on the same view just refreshes
        // the rows.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(this);
        }
        notifyDataSetChanged();
        showEmptyState(view);
    }

    void showEmptyState(View view) {
        view.findViewById(R.id.relNoDataFound).setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.inflate_song_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int position) {
        final SongDetail mDetail = songs.get(position);
        String audioDuration = "";
        try {
            // A duration that is null or not digits leaves the prefix empty, so the row shows only
            // the artist. A duration of 185000 shows as "3:05 | " before the artist.
            audioDuration = MYPlayerUtility.getAudioDuration(Long.parseLong(mDetail.getDuration())) + " | ";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.txtFolderTitle.setText(mDetail.getTitle());
        holder.txtFolderPath.setText(audioDuration + mDetail.getArtist());
        holder.LLmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPreferance.playlist.clear();
                // The queue gets the same song objects, so playAudio's indexOf finds the tapped
                // song's position. It is a separate list, so later drags or swipes do not reorder
                // the queue.
                MusicPreferance.playlist.addAll(songs);
                MusicPreferance.activeSongsListName = listName;
                MusicPreferance.activeFolderName = folderName;
                MusicPreferance.playingFolderDetail = folderDetail;
                // Called after the queue is filled, because playAudio reads the tapped song's
                // index from it.
                MediaController.getInstance().playAudio(mDetail);
            }
        });
        // Only adapters given a drag listener make the handle visible and wire it.
        if (mDragStartListener != null) {
            holder.imgHandle.setVisibility(View.VISIBLE);
            holder.imgHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    // Returning false leaves the touch unconsumed for other handlers.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        LinearLayout LLmain;
        TextView txtFolderTitle, txtFolderPath;
        ImageView imgHandle;

        SongViewHolder(View view) {
            super(view);
            LLmain = (LinearLayout) view.findViewById(R.id.LLmain);
            txtFolderTitle = (TextView) view.findViewById(R.id.txtFolderTitle);
            txtFolderPath = (TextView) view.findViewById(R.id.txtFolderPath);
            imgHandle = (ImageView) view.findViewById(R.id.img_play_song);
        }
    }
}
