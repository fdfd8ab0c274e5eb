/*
 * Lists the folders that contain ringtone-type audio, one row per folder with its song count, and
 * opens a folder's songs when its row is tapped. setupView either reuses the shared cache
 * MusicPreferance.allRingtone or asks PhoneMediaControl to load all ringtones. Both paths end in
 * displayData, which groups songs by parent directory into FolderDetail rows, sorts them by title
 * with "Internal Storage" last, and copies them into MusicPreferance.ringtonefolderlist. The inner
 * adapter draws those rows plus an optional favourite row at position 0. Its click handlers
 * replace the fragment in R.id.fragment and save the list's scroll state in
 * MediaController.lastRingtonePlayParcelable, which onViewStateRestored reads back. A long press
 * offers adding the folder to a playlist or deleting its files, which marks the shared song caches
 * for reload.
 */
package com.melvovik.musicplayer.mp3.childfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.fragments.FragmentFevorite;
import com.melvovik.musicplayer.mp3.fragments.FragmentSettings;
import com.melvovik.musicplayer.mp3.fragments.FtagmentSongByFolder;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.FolderDetail;
import com.melvovik.musicplayer.mp3.models.PlayListDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;
import com.melvovik.musicplayer.mp3.phonemidea.PhoneMediaControl;
import com.melvovik.musicplayer.mp3.utility.GoogleAds;
import com.melvovik.musicplayer.mp3.utility.ToastMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that a pull-to-refresh gesture on the list
 * calls onRefresh.
 */
public class ChildFragmentRingtone extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = ChildFragmentRingtone.class.getSimpleName();
    private RecyclerView recyclerView;
    private ChildFragmentRingtoneAdapter childFragmentRingtoneAdapter;
    /**
     * This list is passed by reference to the adapter in setupView. displayData therefore clears
     * and refills it in place and then calls notifyDataSetChanged; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private ArrayList<FolderDetail> arrayListFolderDetail;
    /**
     * The theme's colorPrimary, resolved once in setupView. It colours the refresh spinner and the
     * title and count of the folder that is currently playing.
     */
    int colorDrawerItemSelected;
    RelativeLayout relNoDataFound;
    TextView txtnodata;
    /**
     * True when displayData is fed from MusicPreferance.allRingtone. In that case songs must not
     * be appended to that cache again, which would duplicate every entry. False means the list
     * came from a fresh load and is cached while it is walked.
     */
    boolean loadDataFromPrefrence = false;
    /**
     * Parent directory paths, appended in step with arrayListFolderDetail while grouping. Index i
     * in one matches row i in the other until the rows are sorted.
     */
    ArrayList<String> arrayListPath = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (MediaController.lastRingtonePlayParcelable != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(MediaController.lastRingtonePlayParcelable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentchild_mp3, container, false);
        setupView(view, savedInstanceState);
        // Without this call the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Wires the views and builds the adapter before any data arrives, then fills the list from the
     * cache or from a new load.
     */
    private void setupView(View v, Bundle savedInstanceState) {

        arrayListFolderDetail = new ArrayList<>();

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        relNoDataFound = (RelativeLayout) v.findViewById(R.id.relNoDataFound);
        ImageView imgSmiley = (ImageView) v.findViewById(R.id.imgsmiley);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter starts with the empty arrayListFolderDetail, and displayData fills it later.
        childFragmentRingtoneAdapter = new ChildFragmentRingtoneAdapter(getActivity(), arrayListFolderDetail);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(childFragmentRingtoneAdapter);

        txtnodata = (TextView) v.findViewById(R.id.txtnodata);
        txtnodata.setText("No any Songs yet !!");
        final TypedValue typedValueDrawerSelected = new TypedValue();
        // With resolveRefs set to true, data holds the final colour int rather than a resource
        // reference.
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueDrawerSelected, true);
        colorDrawerItemSelected = typedValueDrawerSelected.data;

        swipeRefreshLayout.setColorSchemeColors(colorDrawerItemSelected);

        // Posting to the view's message queue runs this after the view is attached, so the spinner
        // is reliably switched off at start.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // isRingtoneRefresh is set by the folder-delete handler below. Clearing the cache here
        // forces the reload branch that follows.
        if (MusicPreferance.isRingtoneRefresh) {
            MusicPreferance.allRingtone.clear();
            MusicPreferance.isRingtoneRefresh = false;
        }

        // A non-empty cache is shown directly. An empty one triggers a query through
        // PhoneMediaControl.
        if (MusicPreferance.allRingtone.size() > 0) {
            loadDataFromPrefrence = true;
            displayData(MusicPreferance.allRingtone);
        } else {
            loadDataFromPrefrence = false;
            loadAllSongs();
        }
    }

    /**
     * Registers the completion callback on the PhoneMediaControl singleton before starting the
     * load, so the result list is handed to displayData.
     */
    private void loadAllSongs() {

        PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
        mPhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
            @Override
            public void loadSongsComplete(ArrayList<SongDetail> songsList_) {
                displayData(songsList_);

            }
        });
        // The last argument is MusicPreferance.duration multiplied by 1000 and turned into a
        // string; for example, duration 30 gives "30000".
        mPhoneMediaControl.loadMusicList(getActivity(), -1, PhoneMediaControl.SonLoadFor.AllRingtons, "" + MusicPreferance.duration * 1000);

    }

    /**
     * Rebuilds the folder rows from a flat song list. The empty-data view is shown when the list
     * is empty. Songs whose extension is not in MusicPreferance.fileextensionlist are skipped.
     */
    private void displayData(final ArrayList<SongDetail> songsList_) {
        if (songsList_.size() <= 0) {
            relNoDataFound.setVisibility(relNoDataFound.VISIBLE);
        } else {
            relNoDataFound.setVisibility(relNoDataFound.GONE);
        }
        // Both lists are cleared so that repeated calls, from setup or from refresh, rebuild the
        // rows from scratch instead of adding to the old counts.
        arrayListPath.clear();
        arrayListFolderDetail.clear();
        if (songsList_ != null && songsList_.size() > 0) {

            int internalStoreagePosition = -1;
            for (int i = 0; i < songsList_.size(); i++) {

                File file = new File(songsList_.get(i).getPath());

                // The last segment of the parent path. For "/storage/emulated/0/Ringtones/a.mp3"
                // the parent is "/storage/emulated/0/Ringtones" and dir is "Ringtones".
                String dir = file.getParent().substring(file.getParent().lastIndexOf(File.separator) + 1);

                if (MusicPreferance.fileextensionlist.contains(songsList_.get(i).getExtension())) {

                    // The cache is filled only on a fresh load, and only with songs that passed
                    // the extension filter above.
                    if (!loadDataFromPrefrence) {
                        MusicPreferance.allRingtone.add(songsList_.get(i));
                    }

                    // The first song from a directory creates its row with a count of 1. Each
                    // later song from the same directory takes the else branch and adds 1 to that
                    // row.
                    if (!arrayListPath.contains(file.getParent())) {

                        FolderDetail folderDetail = new FolderDetail(dir, file.getParent(), 1);
                        // A song directly under this path gets the title "Internal Storage"
                        // instead of its last path segment "0".
                        if (file.getParent().equals("/storage/emulated/0")) {
                            folderDetail.setTitle("Internal Storage");
                        }
                        folderDetail.setTitle(capitalizeFirstLetter(folderDetail.getTitle()));
                        arrayListFolderDetail.add(folderDetail);
                        arrayListPath.add(file.getParent());
                    } else {
                        // The index is valid because arrayListPath and arrayListFolderDetail grow
                        // together and sorting only happens after this loop.
                        int currentFoldernumber = arrayListPath.indexOf(file.getParent());
                        FolderDetail folderDetail = arrayListFolderDetail.get(currentFoldernumber);
                        folderDetail.setNumberOfSongs(folderDetail.getNumberOfSongs() + 1);
                        arrayListFolderDetail.set(currentFoldernumber, folderDetail);
                    }

                }
            }
            // Titles are compared after capitalizing their first letter, so a lowercase first
            // letter does not push a folder after all uppercase ones. For example, "alarms" sorts
            // before "Music" as "Alarms".
            Collections.sort(arrayListFolderDetail, new Comparator<FolderDetail>() {
                @Override
                public int compare(FolderDetail firstFolder, FolderDetail secondFolder) {

                    return capitalizeFirstLetter(firstFolder.getTitle()).compareTo(capitalizeFirstLetter(secondFolder.getTitle()));
                }
            });
            // Finds the first row titled "Internal Storage", if there is one. The index stays -1
            // when there is none.
            for (int j = 0; j < arrayListFolderDetail.size(); j++) {
                if (arrayListFolderDetail.get(j).getTitle().equals("Internal Storage")) {
                    internalStoreagePosition = j;
                    break;
                }
            }
            // Moves "Internal Storage" to the end; the other rows keep their sorted order.
            if (internalStoreagePosition >= 0) {
                try {
                    // remove(int) returns the row it takes out, so this single statement moves
                    // that row to the end of the list.
                    arrayListFolderDetail.add(arrayListFolderDetail.remove(internalStoreagePosition));

                } catch (Exception e) {
                }
            }
            // Copies the finished, sorted rows into the shared MusicPreferance.ringtonefolderlist.
            // This only happens when the song list was non-empty.
            MusicPreferance.ringtonefolderlist.clear();
            MusicPreferance.ringtonefolderlist.addAll(arrayListFolderDetail);
            // The adapter holds the same list object, so this notification is all that is needed
            // to redraw the rows.
            childFragmentRingtoneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the list back to its first row; public so that other code can call it.
     */
    public void resetView() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        MusicPreferance.allRingtone.clear();
        loadDataFromPrefrence = true;
        swipeRefreshLayout.setRefreshing(false);
        childFragmentRingtoneAdapter.resetHeaderFolder();
        if (MusicPreferance.allRingtone.size() > 0) {
            loadDataFromPrefrence = true;
            displayData(MusicPreferance.allRingtone);
        } else {
            loadDataFromPrefrence = false;
            loadAllSongs();
        }
    }

    /**
     * Shows folderList, plus one extra row at position 0 when a favourite header is set. Tapping a
     * row opens that folder's songs, and a long press offers playlist and delete actions.
     */
    public class ChildFragmentRingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 1;
        private static final int TYPE_ITEM = 0;
        private Boolean isFavouriteHeader = false;
        /**
         * Either 0 or 1. It is added to the item count and subtracted from positions when binding
         * rows. It changes together with headerDetail and isFavouriteHeader in setHeaderFolder and
         * resetHeaderFolder.
         */
        private int fixedHeadersize = 0;
        Context context;
        private FolderDetail headerDetail = null;
        private ArrayList<FolderDetail> folderList;
        GoogleAds googleAds;

        public ChildFragmentRingtoneAdapter(Context context, ArrayList<FolderDetail> folderList) {
            this.context = context;
            this.folderList = folderList;
            googleAds = new GoogleAds(context);

        }

        /**
         * Turns on the favourite row at position 0. It does not notify the adapter, so the caller
         * must refresh the list for the change to appear.
         */
        public void setHeaderFolder(FolderDetail headerFolder) {
            this.headerDetail = headerFolder;
            this.fixedHeadersize = 1;
            isFavouriteHeader = true;
        }

        public void resetHeaderFolder() {
            this.headerDetail = null;
            this.fixedHeadersize = 0;
            isFavouriteHeader = false;
        }

        /**
         * Holder for ordinary folder rows (TYPE_ITEM). It keeps the title, song-count text,
         * clickable container and the two icons.
         */
        public class FolderViewHeader extends RecyclerView.ViewHolder {

            TextView txtFolderTitle;
            TextView txtFolderPath;
            LinearLayout LLmain;
            ImageView imgfolder;
            ImageView imgplay;

            public FolderViewHeader(View view) {
                super(view);
                txtFolderTitle = (TextView) view.findViewById(R.id.txtFolderTitle);
                txtFolderPath = (TextView) view.findViewById(R.id.txtFolderPath);
                LLmain = (LinearLayout) view.findViewById(R.id.LLmain);
                imgfolder = (ImageView) view.findViewById(R.id.imgfolder);
                imgplay = (ImageView) view.findViewById(R.id.imgplay);
            }
        }

        /**
         * Holder for the favourite row (TYPE_HEADER). It uses the same view ids as
         * FolderViewHeader.
         */
        public class FavouriteFolderViewHeader extends RecyclerView.ViewHolder {

            TextView txtFolderTitle, txtFolderPath;
            LinearLayout LLmain;
            ImageView imgfolder, imgplay;

            public FavouriteFolderViewHeader(View view) {
                super(view);
                txtFolderTitle = (TextView) view.findViewById(R.id.txtFolderTitle);
                txtFolderPath = (TextView) view.findViewById(R.id.txtFolderPath);
                LLmain = (LinearLayout) view.findViewById(R.id.LLmain);
                imgfolder = (ImageView) view.findViewById(R.id.imgfolder);
                imgplay = (ImageView) view.findViewById(R.id.imgplay);
            }
        }

        /**
         * Both view types inflate the same layout. TYPE_ITEM builds FolderViewHeader for folder
         * rows, and TYPE_HEADER builds FavouriteFolderViewHeader for the top row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Stays null for any other viewType, but getItemViewType only returns TYPE_ITEM or
            // TYPE_HEADER.
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(context).inflate(R.layout.inflate_mp3_songs, parent, false);
                holder = new FolderViewHeader(v);

            } else if (viewType == TYPE_HEADER) {

                View v = LayoutInflater.from(context).inflate(R.layout.inflate_mp3_songs, parent, false);
                holder = new FavouriteFolderViewHeader(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof FavouriteFolderViewHeader) {
                final FavouriteFolderViewHeader mholder = (FavouriteFolderViewHeader) holder;

                // Title and count are set only when headerDetail is present; otherwise the row
                // keeps its inflated layout text.
                if (headerDetail != null) {
                    mholder.txtFolderTitle.setText(headerDetail.getTitle());
                    mholder.txtFolderPath.setText(headerDetail.getNumberOfSongs() + " Songs");
                }

                // Opens FragmentFevorite in place of the current fragment. commit() schedules the
                // transaction instead of running it at once, so the arguments set after it are in
                // place when the fragment is created.
                mholder.LLmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleAds.caclulateIntersialAds();
                        MusicPreferance.activeLastScreen = "MiniTracks";
                        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FragmentFevorite fragmentfevorite = new FragmentFevorite();
                        fragmentTransaction.replace(R.id.fragment, fragmentfevorite);
                        fragmentTransaction.commit();
                        getActivity().setTitle("My Favorite");
                        Bundle bundle = new Bundle();
                        bundle.putInt("Favourite", 1);
                        fragmentfevorite.setArguments(bundle);
                    }
                });
                // Both icons are tinted with colorPrimary and set to full opacity, the same as in
                // the folder branch below.
                TypedValue typedValueStatusBarColor = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueStatusBarColor, true);
                int colorStatusBar = typedValueStatusBarColor.data;
                mholder.imgfolder.setColorFilter(colorStatusBar);
                // setImageAlpha exists from API 16, one level above ICE_CREAM_SANDWICH_MR1. Older
                // devices use ImageView.setAlpha(int) with the same 0–255 range.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgfolder.setImageAlpha(255);
                } else {
                    mholder.imgfolder.setAlpha(255);
                }
                mholder.imgplay.setColorFilter(colorStatusBar);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgplay.setImageAlpha(255);
                } else {
                    mholder.imgplay.setAlpha(255);
                }

            } else if (holder instanceof FolderViewHeader) {
                // Adjusts for the header row. With a header, position 1 maps to folderList index
                // 0; without one, positions map directly.
                final FolderDetail folder = folderList.get(position - fixedHeadersize);

                final FolderViewHeader mholder = (FolderViewHeader) holder;
                mholder.txtFolderPath.setText(folder.getNumberOfSongs() + " Songs");

                mholder.txtFolderTitle.setText(folder.getTitle());


                TypedValue typedValueStatusBarColor = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueStatusBarColor, true);
                int colorStatusBar = typedValueStatusBarColor.data;
                mholder.imgfolder.setColorFilter(colorStatusBar);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgfolder.setImageAlpha(255);
                } else {
                    mholder.imgfolder.setAlpha(255);
                }
                mholder.imgplay.setColorFilter(colorStatusBar);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgplay.setImageAlpha(255);
                } else {
                    mholder.imgplay.setAlpha(255);
                }

                // Opens the songs of this folder. The scroll state is saved into
                // MediaController.lastRingtonePlayParcelable so that onViewStateRestored can put
                // it back when this list is shown again.
                mholder.LLmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleAds.caclulateIntersialAds();
                        MusicPreferance.activeLastScreen = "MiniTracks";
                        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FtagmentSongByFolder fragmentSongByFolder = FtagmentSongByFolder.newInstance(null, folder, getActivity());
                        fragmentTransaction.replace(R.id.fragment, fragmentSongByFolder);
                        fragmentTransaction.commit();
                        MediaController.lastRingtonePlayParcelable = recyclerView.getLayoutManager().onSaveInstanceState();
                    }
                });


                // A long press shows a two-item menu. Returning true consumes the press, so the
                // row's click listener does not also fire.
                mholder.LLmain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final TypedValue typedValue = new TypedValue();
                        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                        final int color = typedValue.data;
                        final CharSequence[] items = {
                                "Add to playlist", "Delete Folder"
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Make your selection");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // The item index follows the order of the items array: 0 is "Add
                                // to playlist", 1 is "Delete Folder".
                                switch (item) {
                                    case 0:
                                        // Loads the songs under this folder's path. When loading
                                        // completes, insertPlayListFolder is called with a
                                        // PlayListDetail named after the folder and those songs.
                                        PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
                                        mPhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
                                            @Override
                                            public void loadSongsComplete(ArrayList<SongDetail> songsList_) {
                                                if (songsList_ != null && songsList_.size() >= 0) {
                                                    MediaController.getInstance().insertPlayListFolder(getActivity(), convertfoldertoppfolder(arrayListFolderDetail.get(position)), songsList_);
                                                }
                                            }
                                        });
                                        mPhoneMediaControl.loadMusicList(getActivity(), -1, PhoneMediaControl.SonLoadFor.SongSByFolder, arrayListFolderDetail.get(position).getPath());
                                        // The toast is shown as soon as the load is requested,
                                        // without waiting for loadSongsComplete.
                                        new ToastMessage(context).message("Playlist crated and song add");
                                        break;
                                    case 1:
                                        // Deletion needs a second confirmation in its own yes/no
                                        // dialog.
                                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        alertDialogBuilder
                                                .setMessage("Do you really want to delete this Folder?");
                                        alertDialogBuilder.setPositiveButton(android.R.string.yes,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                        // Loads the folder's songs and passes them to
                                                        // deleteFile. Both song caches are then cleared and
                                                        // flagged, so the next setupView for music or
                                                        // ringtones reloads from storage.
                                                        PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
                                                        mPhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
                                                            @Override
                                                            public void loadSongsComplete(ArrayList<SongDetail> songsList_) {
                                                                if (songsList_ != null && songsList_.size() >= 0) {
                                                                    MediaController.getInstance().deleteFile(getActivity(), songsList_);
                                                                    MusicPreferance.isMusicRefresh = true;
                                                                    MusicPreferance.isRingtoneRefresh = true;
                                                                    MusicPreferance.allMusic.clear();
                                                                    MusicPreferance.allRingtone.clear();
                                                                }
                                                            }
                                                        });
                                                        mPhoneMediaControl.loadMusicList(getActivity(), -1, PhoneMediaControl.SonLoadFor.SongSByFolder, arrayListFolderDetail.get(position).getPath());
                                                    }
                                                });

                                        alertDialogBuilder.setNegativeButton(android.R.string.no,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        // getButton returns the dialog's buttons only after
                                        // show(), which is why the buttons are coloured after the
                                        // call and checked for null.
                                        final AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();
                                        final Button b2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                        if (b2 != null)
                                            b2.setTextColor(color);
                                        final Button b3 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                        if (b3 != null)
                                            b3.setTextColor(color);
                                        break;
                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        return true;
                    }
                });
                // Tapping the folder icon does the same as tapping the row, and also gives the new
                // fragment an argument bundle with "Folder" set to 0.
                mholder.imgfolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleAds.caclulateIntersialAds();
                        MusicPreferance.activeLastScreen = "MiniTracks";
                        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FtagmentSongByFolder fragmentSongByFolder = FtagmentSongByFolder.newInstance(null, folder, getActivity());
                        fragmentTransaction.replace(R.id.fragment, fragmentSongByFolder);
                        fragmentTransaction.commit();
                        Bundle bundle = new Bundle();
                        bundle.putInt("Folder", 0);
                        fragmentSongByFolder.setArguments(bundle);
                        MediaController.lastRingtonePlayParcelable = recyclerView.getLayoutManager().onSaveInstanceState();
                    }
                });
                // The row is highlighted in colorPrimary, with the play icon shown, when its path
                // matches the playing folder and the active list is "MiniTracks". Any other row is
                // grey with the icon hidden. When nothing is playing, the colours and icon are not
                // changed here.
                if (folder != null) {
                    if (MusicPreferance.playingFolderDetail != null) {
                        if (MusicPreferance.playingFolderDetail.getPath().equals(folder.getPath()) && MusicPreferance.activeSongsListName.equals("MiniTracks")) {
                            mholder.txtFolderTitle.setTextColor(colorDrawerItemSelected);
                            mholder.txtFolderPath.setTextColor(colorDrawerItemSelected);
                            mholder.imgplay.setVisibility(mholder.imgplay.VISIBLE);
                        } else {
                            mholder.txtFolderTitle.setTextColor(getResources().getColor(R.color.md_grey_600));
                            mholder.txtFolderPath.setTextColor(getResources().getColor(R.color.md_grey_600));
                            mholder.imgplay.setVisibility(mholder.imgplay.GONE);
                        }
                    }
                }
            }
        }

        /**
         * Returns TYPE_HEADER only for position 0 while a favourite row is set. Every other row is
         * TYPE_ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            return isPositionHeader(position) && isFavouriteHeader ? TYPE_HEADER : TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * The folder count plus fixedHeadersize, so a favourite header adds exactly one row.
         */
        @Override
        public int getItemCount() {
            return  folderList.size() + fixedHeadersize;
        }


        /**
         * Builds a PlayListDetail from the folder title and two zero values. It is used when
         * adding a folder to a playlist.
         */
        PlayListDetail convertfoldertoppfolder(FolderDetail folderDetail) {
            return new PlayListDetail(folderDetail.getTitle(), 0, 0);

        }


    }

    /**
     * Null or empty input is returned unchanged. Otherwise only the first character is
     * upper-cased, using the default locale: "ringtones" becomes "Ringtones".
     */
    public String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isVisible()) {
            inflater.inflate(R.menu.menu_search, menu);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentSettings fragmentSettings = new FragmentSettings();
            fragmentTransaction.replace(R.id.fragment, fragmentSettings);
            fragmentTransaction.commit();

        } else if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Music Hearing Experience Redefined with Music Player app: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
