/*
 * Shows the device's music files grouped by parent folder, with a song count per folder, and opens
 * a folder's song list when it is tapped. setupView either reuses the cached songs in
 * MusicPreferance.allMusic or asks PhoneMediaControl to load them through a callback. Both paths
 * end in displayData, which groups the songs into FolderDetail entries, sorts them by title, moves
 * the "Internal Storage" entry last, copies the result to MusicPreferance.Mp3folderlist and
 * refreshes the inner adapter. The adapter reads the fragment's folder list and theme color, can
 * prepend a favourite row, and on long press offers to add a folder's songs to a playlist or
 * delete them. Scroll position is stored in MediaController.lastMp3PlayParcelable when a folder is
 * opened and restored in onViewStateRestored.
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
 * Implements OnRefreshListener so that a swipe gesture on the list calls onRefresh, which clears
 * the song cache and reloads from the device.
 */
public class ChildFragmentMp3 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ChildFragmentMp3";

    private RecyclerView recyclerView;
    private ChildFragmentMp3Adapter childFragmentMp3Adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter holds this same list instance. displayData clears and refills it in place, so
     * reassigning the field after setupView would leave the adapter showing the old list.
     */
    private ArrayList<FolderDetail> arrayListFolderDetail;
    /**
     * True when displayData is fed the cached MusicPreferance.allMusic, so songs are not appended
     * to that cache a second time. False when the songs come from a fresh load, in which case
     * displayData fills the cache as it walks them.
     */
    boolean loadDataFromPrefrence = false;
    /**
     * Theme primary color resolved in setupView. It colors the refresh spinner, tints the folder
     * and play icons, and highlights the playing folder's text.
     */
    int colorDrawerItemSelected;
    RelativeLayout relNoDataFound;
    /**
     * Parent paths in the same order as arrayListFolderDetail while displayData groups songs, so
     * indexOf on a path gives that folder's entry. It is cleared at the start of each displayData,
     * before the sort breaks the pairing.
     */
    ArrayList<String> arrayListPath = new ArrayList<>();

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A saved state exists only after a folder row or icon was tapped. recyclerView is already
        // set because onCreateView runs before this callback.
        if (MediaController.lastMp3PlayParcelable != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(MediaController.lastMp3PlayParcelable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentchild_mp3, container, false);
        setupView(view, savedInstanceState);
        // Lets this fragment contribute menu items. onCreateOptionsMenu adds them only while the
        // fragment is visible.
        setHasOptionsMenu(true);
        return view;
    }

    private void setupView(View v, Bundle savedInstanceState) {

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        relNoDataFound = (RelativeLayout) v.findViewById(R.id.relNoDataFound);
        ImageView imgSmiley = (ImageView) v.findViewById(R.id.imgsmiley);

        //Now inilize the OnRefreshListener
        swipeRefreshLayout.setOnRefreshListener(this);

        arrayListFolderDetail = new ArrayList<>();
        // The adapter gets the empty list by reference. Later fills by displayData appear once
        // notifyDataSetChanged is called.
        childFragmentMp3Adapter = new ChildFragmentMp3Adapter(getActivity(), arrayListFolderDetail);

        //findout the id of recycler view from layout
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_list);
        //set the LayoutManager as LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(childFragmentMp3Adapter);

        TypedValue typedValueDrawerSelected = new TypedValue();
        // With resolveRefs true, data holds the final color value rather than a reference to it.
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueDrawerSelected, true);
        colorDrawerItemSelected = typedValueDrawerSelected.data;
        swipeRefreshLayout.setColorSchemeColors(colorDrawerItemSelected);


        // Posted so it runs after the layout is attached, making sure no refresh spinner is left
        // showing when the view first appears.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // isMusicRefresh is set after a folder delete (see the long-press handler), so the cache
        // is emptied here and the next check falls through to a fresh load.
        if (MusicPreferance.isMusicRefresh) {
            MusicPreferance.allMusic.clear();
            MusicPreferance.isMusicRefresh = false;
        }

        // A non-empty cache is shown directly with no device query. An empty cache starts an
        // asynchronous load whose callback both displays and re-caches the songs.
        if (MusicPreferance.allMusic.size() > 0) {
            loadDataFromPrefrence = true;
            displayData(MusicPreferance.allMusic);
        } else {
            loadDataFromPrefrence = false;
            loadAllSongs();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (isVisible()) {
            inflater.inflate(R.menu.menu_search, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings and share count as handled and return true. Any other item goes to the default
        // handling.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.action_settings) {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentSettings fragmentSettings = new FragmentSettings();
            // Swaps out whatever fills the R.id.fragment container. No back stack entry is added,
            // so Back does not return here through this transaction.
            fragmentTransaction.replace(R.id.fragment, fragmentSettings);
            fragmentTransaction.commit();

        } else if (id == R.id.action_share) {

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The share text ends with a store page address built from this app's package name, so
            // it follows whatever package is installed.
            String shareBody = "Music Hearing Experience Redefined with Music Player app: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void loadAllSongs() {
        PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
        // The callback is set statically before the load starts, and its completion hands the
        // songs to displayData. It must be in place before loadMusicListMP3 runs.
        PhoneMediaControl.setPhonemediacontrolinterfaceMP3(new PhoneMediaControl.PhoneMediaControlINterfaceMP3() {
            @Override
            public void loadSongsCompleteMP3(ArrayList<SongDetail> songsList) {
                displayData(songsList);
            }
        });
        // The duration preference is multiplied by 1000 and passed as a string, e.g. 30 becomes
        // "30000".
        mPhoneMediaControl.loadMusicListMP3(getActivity(), -1, PhoneMediaControl.SonLoadFor.AllMusic, "" + MusicPreferance.duration * 1000);
    }

    private void displayData(ArrayList<SongDetail> songsList) {

        // Shows the "no data" placeholder when there are no songs and hides it otherwise.
        if (songsList.size() <= 0) {
            relNoDataFound.setVisibility(View.VISIBLE);
        } else {
            relNoDataFound.setVisibility(View.GONE);
        }

        // Both lists are cleared so each call rebuilds the folders from scratch instead of adding
        // counts to the previous result.
        arrayListPath.clear();

        arrayListFolderDetail.clear();

        if (songsList != null && songsList.size() > 0) {
            int internalStoreagePosition = -1;
            for (int i = 0; i < songsList.size(); i++) {
                File file = new File(songsList.get(i).getPath());
                //get parent folder name from song folder path
                String dir = file.getParent().substring(file.getParent().lastIndexOf(File.separator) + 1);

                // Only songs whose extension is in MusicPreferance.fileextensionlist are counted
                // and cached. Other songs are skipped entirely.
                if (MusicPreferance.fileextensionlist.contains(songsList.get(i).getExtension())) {
                    //check prefrence globle value
                    if (!loadDataFromPrefrence) {
                        //add allsong to prefrence list
                        MusicPreferance.allMusic.add(songsList.get(i));
                    }

                    //check folder is exist or not
                    if (!arrayListPath.contains(file.getParent())) {
                        // A new folder starts with a count of 1 for the song that created it.
                        FolderDetail folderDetail = new FolderDetail(dir, file.getParent(), 1);
                        // This one fixed root path is titled "Internal Storage" instead of its
                        // last segment. Every title then has its first letter capitalized, e.g.
                        // "music" becomes "Music".
                        if (file.getParent().equals("/storage/emulated/0"))
                            folderDetail.setTitle("Internal Storage");
                        folderDetail.setTitle(capitalizeFirstLetter(folderDetail.getTitle()));
                        arrayListFolderDetail.add(folderDetail);
                        arrayListPath.add(file.getParent());
                    } else {
                        // The index is valid because a path and its FolderDetail are always
                        // appended together. For example, three songs under .../A and one under
                        // .../B give A=3 and B=1.
                        int currentFoldernumber = arrayListPath.indexOf(file.getParent());
                        FolderDetail folderDetail = arrayListFolderDetail.get(currentFoldernumber);
                        folderDetail.setNumberOfSongs(folderDetail.getNumberOfSongs() + 1);
                        arrayListFolderDetail.set(currentFoldernumber, folderDetail);
                    }
                }
            }

            // String.compareTo orders by character code, so an uppercase title sorts before a
            // lowercase one. Capitalizing first letters earlier keeps most titles comparable.
            Collections.sort(arrayListFolderDetail, new Comparator<FolderDetail>() {
                public int compare(FolderDetail a, FolderDetail b) {
                    return a.getTitle().compareTo(b.getTitle());
                }
            });

            // Finds the first entry titled "Internal Storage" after sorting. If none is found, the
            // position stays -1 and the move below is skipped.
            for (int i = 0; i < arrayListFolderDetail.size(); i++) {
                if (arrayListFolderDetail.get(i).getTitle().equals("Internal Storage")) {
                    internalStoreagePosition = i;
                    break;
                }
            }

            // move the internal storage folder to the end of the list
            if (internalStoreagePosition >= 0) {
                try {
                    // The other folders keep their sorted order: [A, Internal Storage, M, Z] gives
                    // [A, M, Z, Internal Storage].
                    arrayListFolderDetail.add(arrayListFolderDetail.remove(internalStoreagePosition));
                } catch (Exception e) {

                }
            }

        }
        // Publishes the folders for other screens by replacing the shared list's contents. An
        // empty result clears it.
        MusicPreferance.Mp3folderlist.clear();
        MusicPreferance.Mp3folderlist.addAll(arrayListFolderDetail);
        // Redraws the whole list, because entries may have been added, removed and reordered.
        childFragmentMp3Adapter.notifyDataSetChanged();
    }

    public void resetView() {
        // Scrolls the list back to the first row.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // Clearing the cache first means the size check below always takes the else branch: the
        // flag ends up false and loadAllSongs reloads and re-caches everything. The spinner is
        // stopped immediately rather than after the load, and the favourite header is removed.
        MusicPreferance.allMusic.clear();
        loadDataFromPrefrence = true;
        swipeRefreshLayout.setRefreshing(false);
        childFragmentMp3Adapter.resetHeaderFolder();

        if (MusicPreferance.allMusic.size() > 0) {
            loadDataFromPrefrence = true;
            displayData(MusicPreferance.allMusic);
        } else {
            loadDataFromPrefrence = false;
            loadAllSongs();
        }
    }


    /**
     * Null or empty input is returned unchanged. Otherwise only the first character is upper-cased
     * in the default locale, e.g. "rock" becomes "Rock".
     */
    public String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Returns false for null input or a plain file, and true when the path does not exist.
     * Otherwise it deletes contents depth-first and returns false at the first entry that cannot
     * be removed, which can leave a partly emptied tree. It returns the result of deleting the
     * now-empty directory itself.
     */
    public static boolean removeDirectory(File directory) {
        if (directory == null)
            return false;
        if (!directory.exists())
            return true;
        if (!directory.isDirectory())
            return false;
        String[] list = directory.list();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                File entry = new File(directory, list[i]);
                if (entry.isDirectory()) {
                    if (!removeDirectory(entry))
                        return false;
                } else {
                    if (!entry.delete())
                        return false;
                }
            }
        }
        return directory.delete();
    }

    /**
     * Children are deleted before their parent because a directory can only be deleted once it is
     * empty. The results of the delete calls are not checked.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Rows are the folders plus an optional favourite header at position 0. fixedHeadersize
     * converts an adapter position to a folderList index.
     */
    public class ChildFragmentMp3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ITEM = 0;  //Items Type
        private static final int TYPE_HEADER = 1;
        Context context;
        GoogleAds googleAds;
        private ArrayList<FolderDetail> folderList;
        /**
         * These three fields are set together by setHeaderFolder and cleared together by
         * resetHeaderFolder. fixedHeadersize is therefore 1 exactly when isFavouriteHeader is
         * true.
         */
        private Boolean isFavouriteHeader = false;
        private int fixedHeadersize = 0;
        private FolderDetail headerDetail = null;

        public ChildFragmentMp3Adapter(Context context, ArrayList<FolderDetail> folderList) {
            this.context = context;
            this.folderList = folderList;
            // Each tap that opens another screen first calls caclulateIntersialAds on this
            // instance.
            this.googleAds = new GoogleAds(context);
        }

        /**
         * Adds one row at the top and shifts every folder down by one. No notify call is made
         * here, so the list changes only on the next data-set refresh.
         */
        public void setHeaderFolder(FolderDetail headerFolder) {
            this.headerDetail = headerFolder;
            this.fixedHeadersize = 1;
            this.isFavouriteHeader = true;
        }

        public void resetHeaderFolder() {
            this.headerDetail = null;
            this.fixedHeadersize = 0;
            this.isFavouriteHeader = false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // TYPE_ITEM builds a folder row and TYPE_HEADER builds the favourite row. Both use the
            // same layout.
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(context)
                        .inflate(R.layout.inflate_mp3_songs, parent, false);
                holder = new FolderViewHeader(v);
            } else if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(context)
                        .inflate(R.layout.inflate_mp3_songs, parent, false);
                holder = new FavouriteFolderViewHeader(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The holder class chosen in onCreateViewHolder decides whether this is the favourite
            // row or a folder row.
            if (holder instanceof FavouriteFolderViewHeader) {
                FavouriteFolderViewHeader mholder = (FavouriteFolderViewHeader) holder;
                // Without header data, the row keeps its layout's default texts but still gets the
                // tint and click handling below.
                if (this.headerDetail != null) {
                    mholder.txtFolderTitle.setText(this.headerDetail.getTitle());
                    mholder.txtFolderPath.setText(this.headerDetail.getNumberOfSongs() + " Songs");
                }
                mholder.imgfolder.setColorFilter(colorDrawerItemSelected);

                // setImageAlpha exists only from API 16. Older devices use the deprecated
                // setAlpha. 255 means fully opaque.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgfolder.setImageAlpha(255);
                } else {
                    mholder.imgfolder.setAlpha(255);
                }

                mholder.imgplay.setColorFilter(colorDrawerItemSelected);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgplay.setImageAlpha(255);
                } else {
                    mholder.imgplay.setAlpha(255);
                }

                mholder.LLmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the favourites screen in the shared container, records
                        // "MiniTracks" as the last screen and sets the activity title.
                        googleAds.caclulateIntersialAds();
                        MusicPreferance.activeLastScreen = "MiniTracks";
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FragmentFevorite fragmentfevorite = new FragmentFevorite();
                        fragmentTransaction.replace(R.id.fragment, fragmentfevorite);
                        fragmentTransaction.commit();
                        getActivity().setTitle("My Favorite");

                        Bundle bundle = new Bundle();
                        bundle.putInt("Favourite", 0);
                        fragmentfevorite.setArguments(bundle);

                    }
                });
            } else if (holder instanceof FolderViewHeader) {
                // The header offset is subtracted. With a header, position 1 maps to folder 0;
                // without one, positions map one to one.
                final FolderDetail folder = folderList.get(position - this.fixedHeadersize);
                FolderViewHeader mholder = (FolderViewHeader) holder;

                mholder.txtFolderPath.setText(folder.getNumberOfSongs() + " Songs");
                mholder.txtFolderTitle.setText(folder.getTitle());
                mholder.imgfolder.setColorFilter(colorDrawerItemSelected);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgfolder.setImageAlpha(255);
                } else {
                    mholder.imgfolder.setAlpha(255);
                }

                mholder.imgplay.setColorFilter(colorDrawerItemSelected);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    mholder.imgplay.setImageAlpha(255);
                } else {
                    mholder.imgplay.setAlpha(255);
                }

                // The row is highlighted in the primary color with the play icon shown only when
                // its path equals the playing folder's path and the active list is "FolderMusic".
                // Otherwise it is grey with the play icon hidden. When nothing is playing, the
                // colors are left as they are.
                if (folder != null && MusicPreferance.playingFolderDetail != null) {
                    if (MusicPreferance.playingFolderDetail.getPath().equals(folder.getPath())) {
                        if (MusicPreferance.activeSongsListName.equals("FolderMusic")) {
                            mholder.txtFolderTitle.setTextColor(colorDrawerItemSelected);
                            mholder.txtFolderPath.setTextColor(colorDrawerItemSelected);
                            mholder.imgplay.setVisibility(mholder.imgplay.VISIBLE);
                        } else {
                            mholder.txtFolderTitle.setTextColor(getResources().getColor(R.color.md_grey_600));
                            mholder.txtFolderPath.setTextColor(getResources().getColor(R.color.md_grey_600));
                            mholder.imgplay.setVisibility(mholder.imgplay.GONE);
                        }
                    } else {
                        mholder.txtFolderTitle.setTextColor(getResources().getColor(R.color.md_grey_600));
                        mholder.txtFolderPath.setTextColor(getResources().getColor(R.color.md_grey_600));
                        mholder.imgplay.setVisibility(mholder.imgplay.GONE);
                    }
                }

                // Tapping the row opens this folder's songs and saves the list's scroll state.
                mholder.LLmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleAds.caclulateIntersialAds();
                        MusicPreferance.activeLastScreen = "FolderMusic";
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FtagmentSongByFolder fragmentSongByFolder = FtagmentSongByFolder.newInstance(null, folder, getActivity());
                        fragmentTransaction.replace(R.id.fragment, fragmentSongByFolder);
                        fragmentTransaction.commit();
                        // Saving the scroll state here lets onViewStateRestored put the list back
                        // at the same place when this fragment is shown again.
                        MediaController.lastMp3PlayParcelable = recyclerView.getLayoutManager().onSaveInstanceState();
                    }
                });

                // The long-press dialog offers two actions. The theme color is resolved again so
                // the confirmation buttons can be tinted.
                mholder.LLmain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        TypedValue typedValue = new TypedValue();
                        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                        final int color = typedValue.data;
                        // The order of these items fixes the switch below: index 0 adds the folder
                        // to a playlist and index 1 deletes it.
                        final CharSequence[] items = {"Add to playlist", "Delete Folder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Make your selection");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0: {
                                        PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
                                        // When the folder's songs arrive, a playlist named after
                                        // the folder title is inserted with those songs. The
                                        // callback must be set before loadMusicList runs.
                                        PhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
                                                                                            @Override
                                                                                            public void loadSongsComplete(ArrayList<SongDetail> songsList) {
                                                                                                if (songsList != null || songsList.size() >= 0) {
                                                                                                    MediaController.getInstance().insertPlayListFolder(getActivity(), convertfoldertoppfolder(folder), songsList);
                                                                                                }
                                                                                            }
                                                                                        }
                                        );

                                        // Requests the songs stored under the folder's path. The
                                        // result arrives through the callback registered above.
                                        mPhoneMediaControl.loadMusicList(getActivity(), -1, PhoneMediaControl.SonLoadFor.SongSByFolder, arrayListFolderDetail.get(position).getPath());
                                        // The toast is shown as soon as the load is requested, not
                                        // after the playlist insert finishes.
                                        ToastMessage toastMessage=new ToastMessage(context);
                                        toastMessage.message("Playlist crated and song add");
                                    }
                                    break;
                                    case 1: {

                                        // Deleting asks for confirmation first. Only the positive
                                        // button starts the load that leads to file deletion.
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        alertDialogBuilder.setMessage("Do you really want to delete this Folder?");
                                        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                PhoneMediaControl mPhoneMediaControl = PhoneMediaControl.getInstance();
                                                // After the songs are deleted, both refresh flags
                                                // are set and both caches cleared, so the next
                                                // setupView here reloads music through the
                                                // isMusicRefresh check.
                                                PhoneMediaControl.setPhonemediacontrolinterface(new PhoneMediaControl.PhoneMediaControlINterface() {
                                                                                                    @Override
                                                                                                    public void loadSongsComplete(ArrayList<SongDetail> songsList) {
                                                                                                        if (songsList != null || songsList.size() >= 0) {
                                                                                                            MediaController.getInstance().deleteFile(getActivity(), songsList);
                                                                                                            MusicPreferance.isMusicRefresh = true;
                                                                                                            MusicPreferance.isRingtoneRefresh = true;
                                                                                                            MusicPreferance.allMusic.clear();
                                                                                                            MusicPreferance.allRingtone.clear();
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                );
                                                mPhoneMediaControl.loadMusicList(getActivity(), -1, PhoneMediaControl.SonLoadFor.SongSByFolder, arrayListFolderDetail.get(position).getPath());
                                            }
                                        });

                                        alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        });
                                        // The buttons are looked up after show() because
                                        // AlertDialog creates them when it is shown. The null
                                        // checks cover a button that is absent.
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();
                                        Button bq = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                        if (bq != null) {
                                            bq.setTextColor(color);
                                        }
                                        Button bp = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        if (bp != null) {
                                            bp.setTextColor(color);
                                        }
                                    }
                                    break;
                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                        return true;
                    }
                });

                // Tapping the folder icon works like tapping the row, and also puts a "Folder"
                // argument of 0 on the new fragment.
                mholder.imgfolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        googleAds.caclulateIntersialAds();
                        MusicPreferance.activeLastScreen = "FolderMusic";
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FtagmentSongByFolder fragmentSongByFolder = FtagmentSongByFolder.newInstance(null, folder, getActivity());
                        fragmentTransaction.replace(R.id.fragment, fragmentSongByFolder);
                        fragmentTransaction.commit();

                        Bundle bundle = new Bundle();
                        bundle.putInt("Folder", 0);
                        fragmentSongByFolder.setArguments(bundle);
                        MediaController.lastMp3PlayParcelable = recyclerView.getLayoutManager().onSaveInstanceState();
                    }
                });

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 uses TYPE_HEADER (the favourite row) only while a header is set. Every
            // other row uses TYPE_ITEM, which binds a FolderViewHeader.
            return isPositionHeader(position) && isFavouriteHeader ? TYPE_HEADER : TYPE_ITEM;
        }


        /**
         * Only the first position can hold the header. getItemViewType also requires
         * isFavouriteHeader.
         */
        private boolean isPositionHeader(int position) {
            return position == 0;
        }


        @Override
        public int getItemCount() {
            // Adds one for the header row when one is set.
            return folderList.size() + fixedHeadersize;
        }

        /**
         * Builds a PlayListDetail from only the folder title. The two numeric arguments are passed
         * as 0.
         */
        PlayListDetail convertfoldertoppfolder(FolderDetail folderDetail) {
            return new PlayListDetail(folderDetail.getTitle(), 0, 0);
        }

        //recycler view root layout, image view,titel, and path view is inilize in this class
        //and return viewholder
        public class FolderViewHeader extends RecyclerView.ViewHolder {
            /**
             * Views from the row layout. They are looked up once here and reused on every bind.
             */
            TextView txtFolderTitle, txtFolderPath;
            LinearLayout LLmain;
            ImageView imgfolder, imgplay;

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
         * Uses the same layout and view ids as FolderViewHeader. It is a separate class so
         * onBindViewHolder can tell the header from folder rows with instanceof.
         */
        public class FavouriteFolderViewHeader extends RecyclerView.ViewHolder {
            TextView txtFolderTitle, txtFolderPath;
            LinearLayout LLmain;
            ImageView imgfolder, imgplay;

            public FavouriteFolderViewHeader(View v) {
                super(v);
                txtFolderTitle = (TextView) v.findViewById(R.id.txtFolderTitle);
                txtFolderPath = (TextView) v.findViewById(R.id.txtFolderPath);
                LLmain = (LinearLayout) v.findViewById(R.id.LLmain);
                imgfolder = (ImageView) v.findViewById(R.id.imgfolder);
                imgplay = (ImageView) v.findViewById(R.id.imgplay);
            }
        }
    }

}
