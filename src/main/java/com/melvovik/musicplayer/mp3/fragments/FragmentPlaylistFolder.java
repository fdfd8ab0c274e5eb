/*
 * Shows the user's playlists in a scrolling list and lets them open, rename, delete or create
 * playlists. setupView connects a RecyclerView to an adapter over the static playlistList, then
 * calls load_refeshData, which refills that list from PlaylistFolderPlayTableHelper and shows or
 * hides the empty-state panel. A tap replaces the fragment container with FragmentPlaylistSongs,
 * passing the playlist's name and id. A long press offers rename or delete dialogs that call
 * MediaController. The floating button and the add-playlist menu item both open a name dialog
 * whose positive button is handled by CustomListener through the shared input field.
 */
package com.melvovik.musicplayer.mp3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistFolderPlayTableHelper;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.PlayListDetail;
import com.melvovik.musicplayer.mp3.recyclerviewutils.ClickListener;
import com.melvovik.musicplayer.mp3.recyclerviewutils.RecyclerTouchListener;
import com.melvovik.musicplayer.mp3.utility.ToastMessage;

import java.util.ArrayList;

public class FragmentPlaylistFolder extends Fragment {
    private static final String TAG = "FragmentPlaylistFolder";
    /**
     * Static so that the static load_refeshData can reach it with only a Context; setupView
     * replaces it with a new adapter each time a view is built.
     */
    private static PlaylistAdapter playlistAdapter;
    /**
     * Empty-state panel: load_refeshData makes it visible when playlistList has no entries and
     * hides it otherwise.
     */
    private static RelativeLayout relPLNoDataFound;
    /**
     * One list instance shared by the adapter and every refresh. load_refeshData changes it in
     * place with clear and addAll, so the adapter keeps pointing at the same object.
     */
    private static ArrayList<PlayListDetail> playlistList = new ArrayList<>();
    ToastMessage toastMessage;
    private RecyclerView recyclerview_list;
    ImageView imgsmiley;
    Button btnCreateNewPL;
    TextView txtNewPlayList;
    /**
     * Theme colorPrimary resolved in onCreateView; the adapter uses it to tint the title and count
     * of the playlist that is currently playing.
     */
    int colorDrawerItemSelected;
    FloatingActionButton fabplaylistfolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * setupView must run before the listeners below, because it assigns recyclerview_list and
     * fabplaylistfolder and they would otherwise be null here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_folder, container, false);
        setupView(view, savedInstanceState);
//       Menu in Toolbar
        setHasOptionsMenu(true);

        TypedValue typedValueDrawerSelected = new TypedValue();
        // With resolveRefs true, a colorPrimary that refers to another resource is followed
        // through, so data holds the final color value.
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueDrawerSelected, true);
        colorDrawerItemSelected = typedValueDrawerSelected.data;

        // RecyclerTouchListener turns taps and long presses on rows into adapter positions, which
        // index straight into playlistList.
        recyclerview_list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerview_list, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Records the playlist screen as the last active screen before navigating away.
                MusicPreferance.activeLastScreen = "PlayList";
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                FragmentPlaylistSongs fragmentPlaylistSongs = new FragmentPlaylistSongs();
                Bundle mBundle = new Bundle();
                // The position indexes playlistList, the list the adapter draws, so the tapped row
                // and the title and id read here refer to the same entry.
                mBundle.putString("playlistName", playlistList.get(position).getTitle());
                mBundle.putInt("playlistID", playlistList.get(position).getId());
                fragmentPlaylistSongs.setArguments(mBundle);
                // The fragment in container R.id.fragment is replaced. No addToBackStack call is
                // made, so this transaction is not added to the back stack.
                fragmentTransaction.replace(R.id.fragment, fragmentPlaylistSongs);
                fragmentTransaction.commit();
            }

            @Override
            public void onLongClick(View view, final int position) {

                final TypedValue typedValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                final int color = typedValue.data;
                // The order matters: the switch below treats index 0 as rename and index 1 as
                // delete.
                final CharSequence[] items = {"Rename playlist", "Delete"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Make your selection");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int item) {
                        switch (item) {
                            case 0:
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                // getView() is passed only as the parent for layout params; with
                                // attachToRoot false, the dialog layout is not added to the
                                // fragment's view.
                                View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, (ViewGroup) getView(), false);

                                final EditText input = (EditText) viewInflated.findViewById(R.id.input);
                                input.setInputType(InputType.TYPE_CLASS_TEXT);
                                builder.setView(viewInflated);

                                // Pre-fills the field with the current title so the user edits the
                                // name instead of retyping it.
                                input.setText(playlistList.get(position).getTitle());

                                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String m_Text = input.getText().toString();

                                        // An empty name sets an error on the field, shows a toast,
                                        // and skips the rename.
                                        if (m_Text.length() == 0) {
                                            input.setError("Playlist Name not valid!");
                                            toastMessage.message("Playlist Name not valid!");
                                        } else {
                                            dialog.dismiss();
                                            // The database rename goes through MediaController.
                                            // The in-memory entry is then retitled and the adapter
                                            // notified, so the row updates without reloading the
                                            // table.
                                            PlayListDetail playListDetail = playlistList.get(position);
                                            MediaController.getInstance().renamePlayList(getActivity(), playListDetail.getId(), m_Text);
                                            playListDetail.setTitle(m_Text);
                                            playlistList.set(position, playListDetail);
                                            playlistAdapter.notifyDataSetChanged();

                                        }
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                                // The dialog is created and shown before its buttons are looked
                                // up. getButton can return null before that, which is why each
                                // button is null-checked before recoloring.
                                final AlertDialog alert1 = builder.create();
                                alert1.show();

                                //change color of alert dialog buttons
                                Button b2 = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
                                if (b2 != null)
                                    b2.setTextColor(color);
                                Button b = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
                                if (b != null)
                                    b.setTextColor(color);

                                break;
                            case 1:
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                // set dialog message
                                alertDialogBuilder.setMessage("Do you really want to delete Playlist?");
                                alertDialogBuilder.setPositiveButton(android.R.string.yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Deletes by the entry's id and then reloads the
                                                // whole list, so the row disappears and the empty
                                                // panel appears if this was the last playlist.
                                                MediaController.getInstance().deletePlayList(getActivity(), playlistList.get(position).getId());
                                                load_refeshData(getActivity());
                                                new ToastMessage(getActivity()).message("Playlist was deleted");
                                            }
                                        });

                                // set negative button
                                alertDialogBuilder.setNegativeButton(android.R.string.no,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                // show alert

                                alertDialog.show();
                                // change color of alert dialog buttons
                                Button b3 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                if (b3 != null)
                                    b3.setTextColor(color);
                                Button b4 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                if (b4 != null)
                                    b4.setTextColor(color);
                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }));

        fabplaylistfolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The create dialog has an empty title. Its text field is the only content.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("");

                View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, (ViewGroup) getView(), false);

                // Stores the field in the shared input member that CustomListener reads, so the
                // most recently opened create dialog decides which field is validated.
                input = (EditText) viewInflated.findViewById(R.id.input);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(viewInflated);

                builder.setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playlistAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        String m_Text = input.getText().toString();
                        if (m_Text.length() == 0) {
                            input.setError("Playlist name not valid!");
                            toastMessage.message("Playlist name not valid!");
                        } else {
                            dialog.dismiss();
                            PlayListDetail playListDetail = new PlayListDetail(m_Text, 0, 0);
                            MediaController.getInstance().insertPlayList(getActivity(), playListDetail, null);
                            new ToastMessage(getActivity()).message("Playlist crated");
                            load_refeshData(getActivity());
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Tapping outside the dialog cancels it without creating anything.
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

                TypedValue typedValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                int color = typedValue.data;

                //change color of alert dialog buttons
                Button b2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (b2 != null)
                    b2.setTextColor(color);
                Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Setting this listener after show() replaces the dialog's own click handling for
                // the positive button. The "Create" listener above then does not run for this
                // button. CustomListener keeps the dialog open on an empty name and dismisses it
                // only on a valid one.
                b.setOnClickListener(new CustomListener(alertDialog));
                if (b != null)
                    b.setTextColor(color);

            }
        });
        return view;
    }

    /**
     * Order matters: the adapter and relPLNoDataFound are assigned before load_refeshData is
     * called, because that method does nothing while either is still null.
     */
    private void setupView(View inflatreView, Bundle savedInstanceState) {
        recyclerview_list = (RecyclerView) inflatreView.findViewById(R.id.recyclerview_list);
        playlistAdapter = new PlaylistAdapter(getActivity(), playlistList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview_list.setLayoutManager(mLayoutManager);
        recyclerview_list.setItemAnimator(new DefaultItemAnimator());
        recyclerview_list.setAdapter(playlistAdapter);
        toastMessage = new ToastMessage(getActivity());
        relPLNoDataFound = (RelativeLayout) inflatreView.findViewById(R.id.relPLNoDataFound);
        btnCreateNewPL = (Button) inflatreView.findViewById(R.id.btnCreateNewPL);
        txtNewPlayList = (TextView) inflatreView.findViewById(R.id.txtNewPlayList);
        imgsmiley = (ImageView) inflatreView.findViewById(R.id.imgsmiley);
        fabplaylistfolder = (FloatingActionButton) inflatreView.findViewById(R.id.fabplaylistfolder);
        // First fill of the list for this view, which also sets the empty-state panel.
        load_refeshData(getActivity());

    }

    //    Load new array
    static public void load_refeshData(Context context) {
        // Until setupView has run at least once, the static fields are null and the call returns
        // without touching anything. Example: if the table returns three playlists, the list holds
        // three entries and the panel is GONE; if it returns none, the panel becomes VISIBLE.
        if (playlistList != null && relPLNoDataFound != null && playlistAdapter != null) {
            playlistList.clear();
            playlistList.addAll(PlaylistFolderPlayTableHelper.getInstance(context).getPlayList());
            playlistAdapter.notifyDataSetChanged();
            if (playlistList.size() == 0) relPLNoDataFound.setVisibility(relPLNoDataFound.VISIBLE);
            else relPLNoDataFound.setVisibility(relPLNoDataFound.GONE);


        }
    }

    /**
     * Divides pixels by the density scale densityDpi/160, and the int cast truncates. Example: at
     * 480 dpi the scale is 3, so 300 px gives 100 and 301 px gives 100.33, which truncates to 100.
     */
    public static int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (px / (metrics.densityDpi / 160f));
    }


    /**
     * An inner, non-static class, so binding can use the fragment's getActivity, getResources and
     * colorDrawerItemSelected. It draws the list passed to its constructor, which setupView makes
     * the static playlistList.
     */
    public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        private ArrayList<PlayListDetail> playList;

        public PlaylistAdapter(Context context, ArrayList<PlayListDetail> playList) {
            this.context = context;
            this.playList = playList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same inflate_mp3_songs layout and a PlayListViewHeader holder;
            // viewType is not consulted.
            View v = LayoutInflater.from(context).inflate(R.layout.inflate_mp3_songs, parent, false);
            return new PlayListViewHeader(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The check always passes, because onCreateViewHolder only ever creates
            // PlayListViewHeader holders.
            if (holder instanceof PlayListViewHeader) {
                PlayListDetail folder = playList.get(position);
                PlayListViewHeader mholder = (PlayListViewHeader) holder;
                mholder.txtFolderTitle.setText(folder.getTitle());
                // The second line shows the song count followed by " Songs"; for example, 5 gives
                // "5 Songs".
                mholder.txtFolderPath.setText(folder.getNumberOfSongs() + " Songs");

                TypedValue typedValueStatusBarColor = new TypedValue();
                // colorPrimary is resolved again on every bind and used to tint both icons.
                getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValueStatusBarColor, true);
                int colorStatusBar = typedValueStatusBarColor.data;

                mholder.imgfolder.setColorFilter(colorStatusBar);
                // setImageAlpha is used on API levels above ICE_CREAM_SANDWICH_MR1, with setAlpha
                // on older ones. 255 makes the icon fully opaque either way.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    mholder.imgfolder.setImageAlpha(255);
                else mholder.imgfolder.setAlpha(255);


                mholder.imgplay.setColorFilter(colorStatusBar);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    mholder.imgplay.setImageAlpha(255);
                else mholder.imgplay.setAlpha(255);

                // Highlighting is decided only while something is playing. When
                // playingFolderDetail is null, text colors and imgplay visibility stay as the
                // layout or an earlier bind of this recycled holder left them.
                if (MusicPreferance.playingFolderDetail != null) {

                    // A row counts as playing when the active song list is "PlayList" and the
                    // active folder name equals this title. The match is by title, so playlists
                    // sharing a title are highlighted together.
                    if (MusicPreferance.activeSongsListName.equals("PlayList") && MusicPreferance.activeFolderName.equals(folder.getTitle())) {
                        mholder.txtFolderTitle.setTextColor(colorDrawerItemSelected);
                        mholder.txtFolderPath.setTextColor(colorDrawerItemSelected);
                        mholder.imgplay.setVisibility(mholder.imgplay.VISIBLE);
                    } else {
                        // Non-playing rows are reset to grey with the play icon hidden. This
                        // undoes a highlight a recycled holder may still carry from another
                        // position.
                        mholder.txtFolderTitle.setTextColor(getResources().getColor(R.color.md_grey_600));
                        mholder.txtFolderPath.setTextColor(getResources().getColor(R.color.md_grey_600));
                        mholder.imgplay.setVisibility(mholder.imgplay.GONE);
                    }

                }
            }
        }

        @Override
        public int getItemCount() {
            return playList.size();
        }

        /**
         * Holds the row views looked up once per inflated row, so binding avoids repeated
         * findViewById calls.
         */
        public class PlayListViewHeader extends RecyclerView.ViewHolder {

            TextView txtFolderTitle, txtFolderPath;
            LinearLayout LLmain;
            ImageView imgfolder, imgplay;

            public PlayListViewHeader(View view) {
                super(view);
                txtFolderTitle = (TextView) view.findViewById(R.id.txtFolderTitle);
                txtFolderPath = (TextView) view.findViewById(R.id.txtFolderPath);
                LLmain = (LinearLayout) view.findViewById(R.id.LLmain);
                imgfolder = (ImageView) view.findViewById(R.id.imgfolder);
                imgplay = (ImageView) view.findViewById(R.id.imgplay);
            }
        }
    }

    /**
     * Shared by both create dialogs and CustomListener; each new create dialog overwrites it with
     * its own field.
     */
    EditText input;

    /**
     * Handles the create dialog's positive button and owns the decision to dismiss the dialog, so
     * an invalid name leaves it open.
     */
    class CustomListener implements View.OnClickListener {
        private final Dialog dialog;
        private int position;

        public CustomListener(Dialog dialog) {
            this.dialog = dialog;

        }

        @Override
        public void onClick(View v) {
            // Reads from the shared input field, not from this dialog's view; this relies on input
            // having been set when the dialog was built.
            String mValue = input.getText().toString();
            // An empty name shows an error on the field and leaves the dialog open for correction.
            if (mValue.length() == 0) {
                input.setError("Playlist Name not valid!");
            } else {
                dialog.dismiss();
                PlayListDetail playListDetail = new PlayListDetail(mValue, 0, 0);
                // Inserts the new playlist through MediaController, then reloads from the table so
                // the new row appears and the empty panel hides.
                MediaController.getInstance().insertPlayList(getActivity(), playListDetail, null);
                playlistAdapter.notifyDataSetChanged();
                new ToastMessage(getActivity()).message("Playlist crated");
                load_refeshData(getActivity());
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // isVisible() is true only while the fragment is added, its view is attached and it is not
        // hidden, so the playlist menu is inflated only then.
        if (isVisible()) inflater.inflate(R.menu.menu_playlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Settings replaces this fragment in the same container, and the transaction is not
            // added to the back stack.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentSettings fragmentSettings = new FragmentSettings();
            fragmentTransaction.replace(R.id.fragment, fragmentSettings);
            fragmentTransaction.commit();
            return true;
        } else if (id == R.id.action_share) {
            // Shares plain text containing an app store link built from this app's package name,
            // through the system chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Music Hearing Experience Redefined with Music Player app: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            return true;
        } else if (id == R.id.action_addplaylist) {
            // Same create flow as the floating button: a text field, a Cancel button, and a Create
            // button taken over by CustomListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("");

            View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, (ViewGroup) getView(), false);

            input = (EditText) viewInflated.findViewById(R.id.input);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(viewInflated);

            builder.setPositiveButton("Create", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playlistAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    String m_Text = input.getText().toString();
                    if (m_Text.length() == 0) {
                        input.setError("Playlist name not valid!");
                        toastMessage.message("Playlist name not valid!");
                    } else {
                        dialog.dismiss();
                        PlayListDetail playListDetail = new PlayListDetail(m_Text, 0, 0);
                        MediaController.getInstance().insertPlayList(getActivity(), playListDetail, null);
                        new ToastMessage(getActivity()).message("Playlist crated");
                        load_refeshData(getActivity());
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;

            //change color of alert dialog buttons
            Button b2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (b2 != null)
                b2.setTextColor(color);
            Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // As with the floating button's dialog, this replaces the "Create" listener so
            // validation and dismissal are decided by CustomListener.
            b.setOnClickListener(new CustomListener(alertDialog));
            if (b != null)
                b.setTextColor(color);

            return true;
        } else {
            // Menu ids not handled here fall through to the default handling in Fragment.
            return super.onOptionsItemSelected(item);
        }
    }
}
