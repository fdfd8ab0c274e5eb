/*
 * Shows the current play queue, the shared static MusicPreferance.playlist, as a full-screen
 * dialog whose rows can be tapped to play, dragged to reorder, dismissed to remove and toggled as
 * favourites. onCreateDialog builds a titleless white window, and onCreateView inflates the
 * layout, fills the header from MusicPreferance.activeSongsListName and wires a RecyclerView to
 * the inner adapter plus an ItemTouchHelper. The adapter reads and mutates the playlist directly.
 * After each move or removal it recomputes MediaController.currentPlaylistNum from the playing
 * song's index. A drag begins when a row's handle image gets ACTION_DOWN, which calls back into
 * this fragment's onStartDrag.
 */
package com.melvovik.musicplayer.mp3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.SongDetail;
import com.melvovik.musicplayer.mp3.phonemidea.MYPlayerUtility;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.ItemTouchHelperAdapter;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.ItemTouchHelperViewHolder;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.OnStartDragListener;
import com.melvovik.musicplayer.mp3.recyclerviewutils.drag.SimpleItemTouchHelperCallback;
import com.melvovik.musicplayer.mp3.utility.GoogleAds;
import com.melvovik.musicplayer.mp3.utility.ToastMessage;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.Collections;

public class FragmentQueue extends DialogFragment implements View.OnClickListener,OnStartDragListener {

    private RecyclerView recycler_songslist;
    private RelativeLayout relPLNoDataFound;
    private Button btnAddNewSongs;
    private SongListAdaper songListAdaper;
    private View view;
    /**
     * Created in onCreateView and used by onStartDrag, so it must exist before any row handle is
     * touched.
     */
    private ItemTouchHelper mItemTouchHelper;
    private static final String TAG = "FragmentQueue";
    private SharedPreferences sharedPreferences;
    private int currentTheme;
    private ToastMessage toastMessage;
    private LinearLayout llnavigationbelet,llnavigationbeletone,llnavigationbeletsecond;
    private TextView txtMessageOne,txtMessageSecond;
    /**
     * Starts as the theme's colorPrimary; setSelectedPosition overwrites only its alpha byte, so
     * repeated calls keep giving the same translucent colour.
     */
    int colorDrawerItemSelected;
    /**
     * May be null; every use below checks it first.
     */
    public OnItemChoose onItemChoose;

    /**
     * The empty RelativeLayout is only initial content, because DialogFragment later installs the
     * view returned by onCreateView into this dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
// the content
        final RelativeLayout root = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);

// creating the fullscreen dialog
        final Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        // Set after the content so the window fills the screen instead of wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_fragment_queue, container, false);

        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // Falls back to 0 when no theme has been saved under "THEME".
        currentTheme = sharedPreferences.getInt("THEME", 0);
        llnavigationbelet =(LinearLayout)view.findViewById(R.id.llnavigationbelet);
        llnavigationbeletone =(LinearLayout)view.findViewById(R.id.llnavigationbeletone);
        llnavigationbeletsecond =(LinearLayout)view.findViewById(R.id.llnavigationbeletsecond);
        txtMessageOne =(TextView) view.findViewById(R.id.txtMessageOne);
        txtMessageSecond =(TextView) view.findViewById(R.id.txtMessageSecond);
        // The header strip describing the queue's source is hidden when the queue is empty.
        if (MusicPreferance.playlist.size() == 0){
            llnavigationbelet.setVisibility(View.GONE);
        }else {
            llnavigationbelet.setVisibility(View.VISIBLE);
        }

        // All Songs and Favourite have no sub-name such as a folder or album, so the second header
        // line is hidden for them.
        if (MusicPreferance.activeSongsListName.equals("AllSongs") || MusicPreferance.activeSongsListName.equals("Favourite")){
            llnavigationbeletsecond.setVisibility(View.GONE);
        }else {
            llnavigationbeletsecond.setVisibility(View.VISIBLE);
        }
        if (MusicPreferance.activeSongsListName.equals("AllSongs")){
            txtMessageOne.setText("All Songs Tab");
        }else if (MusicPreferance.activeSongsListName.equals("Favourite")){
            txtMessageOne.setText("Favourite Tab");
        }else if (MusicPreferance.activeSongsListName.replace(" ","").equals("FolderMusic")) {
            txtMessageOne.setText("Folder Music Tab");
            txtMessageSecond.setText(MusicPreferance.activeFolderName);
        }else if (MusicPreferance.activeSongsListName.equals("MiniTracks")) {
            txtMessageOne.setText("Mini Tracks Tab");
            txtMessageSecond.setText(MusicPreferance.activeFolderName);
        }else if (MusicPreferance.activeSongsListName.equals("PlayList")) {
            txtMessageOne.setText("Playlist Tab");
            txtMessageSecond.setText(MusicPreferance.activeFolderName +" Playlist");
        }else if (MusicPreferance.activeSongsListName.equals("Albums")) {
            txtMessageOne.setText("Album Tab");
            txtMessageSecond.setText(MusicPreferance.activeTemp);
        }else if (MusicPreferance.activeSongsListName.equals("Artist")) {
            txtMessageOne.setText("Artist Tab");
            txtMessageSecond.setText(MusicPreferance.activeTemp);
        }else if (MusicPreferance.activeSongsListName.equals("Genres")) {
            txtMessageOne.setText("Genres Tab");
            txtMessageSecond.setText(MusicPreferance.activeTemp);
        }else if (MusicPreferance.activeSongsListName.equals("Search")) {
            txtMessageOne.setText("Search Tab");
            txtMessageSecond.setText(MusicPreferance.activeFolderName);
        }else {
            // Any list name not matched above hides both header texts.
            txtMessageOne.setVisibility(View.GONE);
            txtMessageSecond.setVisibility(View.GONE);
        }
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Queue Playlist");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is dismiss, then onSaveChange, then onClick(4). Each callback is guarded
                // on its own against a missing listener.
                getDialog().dismiss();
                if (onItemChoose != null) {
                    onItemChoose.onSaveChange();
                }
                if (onItemChoose != null) {
                    onItemChoose.onClick(4);
                }
            }
        });
        TypedValue typedValueDrawerSelected = new TypedValue();
        // Passing true resolves theme references, so data holds the final colour value and not a
        // reference id.
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueDrawerSelected, true);
        colorDrawerItemSelected = typedValueDrawerSelected.data;
        recycler_songslist = (RecyclerView) view.findViewById(R.id.recyclerview_list);
        relPLNoDataFound = (RelativeLayout) view.findViewById(R.id.relPLNoDataFound);
        btnAddNewSongs = (Button) view.findViewById(R.id.btnAddNewSongs);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_songslist.setLayoutManager(mLayoutManager);
        recycler_songslist.setItemAnimator(new DefaultItemAnimator());
        songListAdaper = new SongListAdaper(getActivity(),FragmentQueue.this);
        recycler_songslist.setAdapter(songListAdaper);
        toastMessage = new ToastMessage(getActivity());
        // The callback is given the adapter so that moves and dismissals reach onItemMove and
        // onItemDismiss below.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(songListAdaper);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recycler_songslist);
        loadSongs();
        return view;
    }

    /**
     * The adapter reads straight from MusicPreferance.playlist, so refreshing it is enough to show
     * the current queue.
     */
    private void loadSongs() {
        songListAdaper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Lets the host react when back navigation closes the queue: onSaveChange is sent first and
     * onClick(4) after it.
     */
    public static interface OnItemChoose {
        public void onClick(int menu);
        public void onSaveChange();
    }

    public OnItemChoose getOnItemChoose() {
        return onItemChoose;
    }

    public void setOnItemChoose(OnItemChoose onItemChoose) {
        this.onItemChoose = onItemChoose;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by a row's handle touch listener, so dragging starts from the handle without
        // waiting for a long press.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Looks up the song at the given queue index, starts it and rebinds every row so the highlight
     * and equalizer move to the new song.
     */
    void playSongs(int position) {
            SongDetail mDetail = MusicPreferance.playlist.get(position);
            if (mDetail != null) {
                MediaController.getInstance().playAudio(mDetail);
            }
        songListAdaper.notifyDataSetChanged();
    }

    /**
     * Binds one row per queue entry; row positions map one to one onto indexes of
     * MusicPreferance.playlist.
     */
    class SongListAdaper extends RecyclerView.Adapter<SongListAdaper.MainViewHolder> implements ItemTouchHelperAdapter {
        private Context context;
        private final OnStartDragListener mDragStartListener;
        /**
         * The only view type, returned for every position by getItemViewType.
         */
        private final int VIEW_ITEM = 1;
        GoogleAds googleAds;
        final Vibrator vibrator;

        public SongListAdaper(Context context,OnStartDragListener dragStartListener) {
            this.context = context;
            mDragStartListener = dragStartListener;
            googleAds = new GoogleAds(context);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        @Override
        public void onBindViewHolder(MainViewHolder masterView, final int position) {

            if (masterView.getItemViewType() == VIEW_ITEM) {
                final SongViewHeader holder = ((SongViewHeader) masterView);
                final SongDetail mDetail = MusicPreferance.playlist.get(position);

                String audioDuration = "";
                // If the stored duration is not numeric the text stays empty and the line shows
                // only the artist, otherwise "<duration> | <artist>".
                try {
                    audioDuration = MYPlayerUtility.getAudioDuration(Long.parseLong(mDetail.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder.textViewSongArtisNameAndDuration.setText((audioDuration.isEmpty() ? "" : audioDuration + " | ") + mDetail.getArtist());
                holder.textViewSongName.setText(mDetail.getTitle());

                final String contentURI = "content://media/external/audio/media/" + mDetail.getId() + "/albumart";
                holder.song_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is clicked, not the one captured at
                        // bind time, since drags may have moved the row since then.
                        playSongs(holder.getAdapterPosition());
                    }
                });

                holder.imagemore.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            // Returning false leaves the touch unconsumed, so the view still
                            // receives the event as usual.
                            mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });

                // Sets the heart's initial selected state from the stored favourites.
                MediaController.getInstance().checkIsFavorite(context, mDetail, holder.img_favourite_single_song);
                holder.img_favourite_single_song.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 0 when the heart is currently selected, which means removing, and
                        // 1 otherwise. The selection is then flipped and the toast reports the new
                        // state.
                        MediaController.getInstance().storeFavoritePlay(context, mDetail, v.isSelected() ? 0 : 1);
                        v.setSelected(!v.isSelected());
                        if (v.isSelected()) {
                            toastMessage.message("Added to Favourite");
                        } else {
                            toastMessage.message("Removed to Favourite");
                        }
                    }
                });

                // Rows are rebound after every playSongs call, so this decides highlight,
                // equalizer and thumbnail for the current playback state.
                setSelectedPosition(mDetail, holder.song_row, holder.equalizer, holder.imageSongThm, contentURI);

            }

        }

        @Override
        public int getItemCount() {
            return MusicPreferance.playlist.size();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // getItemViewType only returns VIEW_ITEM, so the single case always produces a holder.
            SongViewHeader view = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case VIEW_ITEM:
                    view = new SongViewHeader(inflater.inflate(R.layout.inflate_queue_song_dialgo, viewGroup, false));
                    break;
            }
            return view;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Exchanges just the two given positions; for example, moving from 2 to 3 swaps the
            // items at 2 and 3 and leaves the rest in place.
            Collections.swap(MusicPreferance.playlist, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // Keeps the playback index pointing at the same song after the swap; for example, if
            // the playing song moved from 2 to 3, currentPlaylistNum becomes 3. With shuffle on,
            // the index comes from shuffledPlaylist, which this method does not reorder.
            int playingPosition = (MediaController.shuffleMusic ? MusicPreferance.shuffledPlaylist : MusicPreferance.playlist).indexOf(MediaController.getInstance().getPlayingSongDetail());
            MediaController.currentPlaylistNum = playingPosition;
            return false;
        }

        @Override
        public void onItemDismiss(int position) {
            // The playing song is kept, and the full refresh redraws the row that the gesture
            // moved away.
            if (MediaController.getInstance().checkisPlayingSong(MusicPreferance.playlist.get(position))) {
                toastMessage.message("Song is not delete because song is now playing.");
                notifyDataSetChanged();
            } else {
                // Removal affects playlist only; the playing index is then looked up again because
                // items after the removed one shift down by one.
                MusicPreferance.playlist.remove(position);
                notifyItemRemoved(position);
                int playingPosition = (MediaController.shuffleMusic ? MusicPreferance.shuffledPlaylist : MusicPreferance.playlist).indexOf(MediaController.getInstance().getPlayingSongDetail());
                MediaController.currentPlaylistNum = playingPosition;
            }
        }


        /**
         * Styles a row for its state: the playing song gets a tinted background and, unless
         * paused, an animated equalizer over a blank thumbnail; paused or other rows load album
         * art.
         */
        void setSelectedPosition(SongDetail songDetail, LinearLayout song_row, EqualizerView equalizer, final ImageView imageSongThm, final String contentURI) {
            if (MediaController.getInstance().checkisPlayingSong(songDetail)) {
                // Keeps the RGB bits and sets alpha to 0x30, about 19% opacity; for example,
                // 0xFF3F51B5 becomes 0x303F51B5.
                colorDrawerItemSelected = (colorDrawerItemSelected & 0x00FFFFFF) | (0x30 << 24);
                song_row.setBackgroundColor(colorDrawerItemSelected);
                if (!MediaController.getInstance().isAudioPaused()) {
                    equalizer.setVisibility(View.VISIBLE);
                    equalizer.animateBars();
                    // While the song plays, the blank art sits behind the equalizer bars in place
                    // of the album cover.
                    imageSongThm.setImageResource(R.mipmap.bg_default_album_art_empity);
                } else {
                    equalizer.setVisibility(View.GONE);
                    equalizer.stopBars();
                    // The default art is shown while loading and also when the song has no album
                    // art at this URI.
                    Picasso.with(context).load(contentURI).placeholder(R.mipmap.bg_default_album_art).error(R.mipmap.bg_default_album_art)
                            .into(imageSongThm);
                }
            } else {
                Picasso.with(context).load(contentURI).placeholder(R.mipmap.bg_default_album_art).error(R.mipmap.bg_default_album_art)
                        .into(imageSongThm);
                // Resets to white because recycled rows may still carry the highlight from a song
                // bound earlier.
                song_row.setBackgroundColor(getResources().getColor(R.color.md_white_1000));
                equalizer.setVisibility(View.GONE);
                equalizer.stopBars();
            }
        }

        public class SubcategoryViewHolder extends MainViewHolder {
            public SubcategoryViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Caches a row's child views and gives visual feedback while the ItemTouchHelper is
         * dragging or swiping the row.
         */
        public class SongViewHeader extends MainViewHolder implements ItemTouchHelperViewHolder {
            LinearLayout song_row;
            TextView textViewSongName;
            TextView textViewSongArtisNameAndDuration;
            ImageView imageSongThm;
            ImageView imagemore, img_favourite_single_song;
            EqualizerView equalizer;

            public SongViewHeader(View convertView) {
                super(convertView);
                song_row = (LinearLayout) convertView.findViewById(R.id.inflate_allsong_row);
                textViewSongName = (TextView) convertView.findViewById(R.id.inflate_allsong_textsongname);
                textViewSongArtisNameAndDuration = (TextView) convertView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
                imageSongThm = (ImageView) convertView.findViewById(R.id.inflate_allsong_imgSongThumb);
                imagemore = (ImageView) convertView.findViewById(R.id.img_play_song);
                img_favourite_single_song = (ImageView) convertView.findViewById(R.id.img_favourite_single_song);
                equalizer = (EqualizerView) convertView.findViewById(R.id.equalizer_view);
            }

            @Override
            public void onItemSelected() {
                // Gray marks the row that is currently being dragged or swiped.
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                // The row's own background colour is set on song_row in setSelectedPosition.
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Common base type so the adapter's generic parameter can hold either holder subclass.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            public MainViewHolder(View v) {
                super(v);
            }
        }

    }
}
