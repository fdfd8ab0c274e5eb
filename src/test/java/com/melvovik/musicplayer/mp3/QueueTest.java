/*
 * Checks the queue dialog, favourites, the Settings length and the share action, each test
 * starting from AppHost.start. Most tests open the Music folder and tap a song first, so
 * MusicPreferance.playlist holds Alpha, Beta and Notes with that song playing. The queue dialog is
 * found by its fragment tag. Moves and swipes in it go through the callback from
 * PlaylistsTest.touchCallback and are checked against the queue list itself.
 */
package com.melvovik.musicplayer.mp3;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;

import com.melvovik.musicplayer.mp3.fragments.FragmentFevorite;
import com.melvovik.musicplayer.mp3.fragments.FragmentSettings;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.SongDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The queue, My Favorite, Settings and Share, from MainActivity on a queue played from the Music
 * folder (Alpha, Beta, Notes).
 */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start();
    }

    /**
     * Assumes Folder Music is showing, as it is right after start.
     */
    private void playFromMusicFolder(String title) {
        AppHost.row(AppHost.screen(activity).getView(), "Music").performClick();
        AppHost.row(AppHost.screen(activity).getView(), title).performClick();
    }

    private View openQueue() {
        shadowOf(activity).clickMenuItem(R.id.action_queue);
        AppHost.idle();
        // The idle lets the dialog fragment's transaction run so findFragmentByTag can see it; its
        // view holds the queue list.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FragmentQueue")).getView();
    }

    /**
     * Reads only the first three queue entries, so the queue must hold at least three.
     */
    private List<String> titles() {
        return Arrays.asList(MusicPreferance.playlist.get(0).getTitle(), MusicPreferance.playlist.get(1).getTitle(), MusicPreferance.playlist.get(2).getTitle());
    }

    @Test
    public void theQueueNamesItsSourcePlaysReordersAndRemovesButNotThePlayingSong() throws Exception {
        playFromMusicFolder("Alpha");
        View queue = openQueue();
        // The header names the queue, the tab the queue came from and the folder, before the rows.
        assertEquals(Arrays.asList("Queue Playlist", "Folder Music Tab", "Music", "Alpha", "3:05 | Ann Arbor", "Beta", "3:20 | Ann Arbor",
                "Notes", "3:10 | Eve Eng"), AppHost.texts(queue));
        // equalizer_view marks the playing row.
        assertEquals(View.VISIBLE, AppHost.row(queue, "Alpha").findViewById(R.id.equalizer_view).getVisibility());

        // The click goes to the row's inner inflate_allsong_row view.
        AppHost.row(queue, "Beta").findViewById(R.id.inflate_allsong_row).performClick();
        assertEquals("Beta", MediaController.getInstance().getPlayingSongDetail().getTitle());
        assertEquals(View.VISIBLE, AppHost.row(queue, "Beta").findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.GONE, AppHost.row(queue, "Alpha").findViewById(R.id.equalizer_view).getVisibility());

        RecyclerView list = (RecyclerView) queue.findViewById(R.id.recyclerview_list);
        ItemTouchHelper.Callback callback = PlaylistsTest.touchCallback(activity.getSupportFragmentManager().findFragmentByTag("FragmentQueue"));
        // Moving position 0 onto 1 reorders MusicPreferance.playlist itself, and
        // currentPlaylistNum follows Beta from 1 to 0.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList("Beta", "Alpha", "Notes"), titles());
        assertEquals(0, MediaController.currentPlaylistNum);
        // The moved rows are not rebound, and a tap still plays the song that the row shows.
        AppHost.row(queue, "Alpha").findViewById(R.id.inflate_allsong_row).performClick();
        assertEquals("Alpha", MediaController.getInstance().getPlayingSongDetail().getTitle());
        // Beta plays again, at index 0, before the swipes.
        AppHost.row(queue, "Beta").findViewById(R.id.inflate_allsong_row).performClick();
        AppHost.idle();

        // Swiping the playing Beta leaves the queue at three songs.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        assertEquals(3, MusicPreferance.playlist.size());
        AppHost.idle();
        // Swiping position 2 removes Notes, leaving Beta then Alpha.
        callback.onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.END);
        assertEquals(2, MusicPreferance.playlist.size());
        assertEquals("Alpha", MusicPreferance.playlist.get(1).getTitle());
    }

    @Test
    public void theHeartMarksAFavouriteThatStaysAndMyFavoriteListsAndPlaysIt() {
        playFromMusicFolder("Alpha");
        View heart = AppHost.row(openQueue(), "Beta").findViewById(R.id.img_favourite_single_song);
        // Beta starts out not a favourite.
        assertFalse(heart.isSelected());
        heart.performClick();
        // Removing the queue fragment makes the next openQueue build fresh rows. The heart state
        // must then come from what was stored, not from the old view.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentByTag("FragmentQueue")).commit();
        assertTrue(AppHost.row(openQueue(), "Beta").findViewById(R.id.img_favourite_single_song).isSelected());
        assertFalse(AppHost.row(openQueue(), "Alpha").findViewById(R.id.img_favourite_single_song).isSelected());

        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        assertTrue(AppHost.screen(activity) instanceof FragmentFevorite);
        // Only Beta is listed, with its subtitle.
        assertEquals(Arrays.asList("Beta", "3:20 | Ann Arbor"), AppHost.texts(AppHost.screen(activity).getView()));
        AppHost.row(AppHost.screen(activity).getView(), "Beta").performClick();
        // Playing from here makes a one-song queue named Favourite.
        assertEquals("Favourite", MusicPreferance.activeSongsListName);
        assertEquals(1, MusicPreferance.playlist.size());

        // storeFavoritePlay with 0 takes Beta off the list, as the empty state then shows.
        MediaController.getInstance().storeFavoritePlay(activity, MusicPreferance.playlist.get(0), 0);
        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        assertEquals(View.VISIBLE, AppHost.screen(activity).getView().findViewById(R.id.relNoDataFound).getVisibility());
    }

    @Test
    public void aNewMinimumLengthMovesATrackBetweenTheListsAndSurvivesARestart() {
        // Mini Tracks is shown once before the limit changes.
        shadowOf(activity).clickMenuItem(R.id.action_mini_tracks);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(AppHost.screen(activity) instanceof FragmentSettings);
        EditText length = (EditText) AppHost.screen(activity).getView().findViewById(R.id.edtDuration);
        // The field starts at 30, the value AppHost.start set.
        assertEquals("30", length.getText().toString());
        // An empty field is not saved, so the limit stays 30.
        length.setText("");
        AppHost.screen(activity).getView().findViewById(R.id.btnSave).performClick();
        assertEquals(30, MusicPreferance.duration);
        length.setText("100");
        AppHost.screen(activity).getView().findViewById(R.id.btnSave).performClick();

        // Epsilon (95 s, in Internal Storage) is now a Mini Track.
        shadowOf(activity).clickMenuItem(R.id.action_mini_tracks);
        // Internal Storage goes from one Mini Track to two.
        assertEquals(Arrays.asList("Ringtones", "1 Songs", "Internal Storage", "2 Songs"), AppHost.texts(AppHost.screen(activity).getView()));
        shadowOf(activity).clickMenuItem(R.id.action_folder_music);
        // With its only long track moved, Internal Storage leaves Folder Music.
        assertFalse(AppHost.texts(AppHost.screen(activity).getView()).contains("Internal Storage"));

        // The static is reset and the Application's onCreate runs again, so 100 can only come from
        // the saved setting.
        MusicPreferance.duration = 30;
        activity.getApplication().onCreate();
        assertEquals(100, MusicPreferance.duration);
    }

    @Test
    public void shareSendsTheStoreLinkOfThisApp() {
        shadowOf(activity).clickMenuItem(R.id.action_playlists);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with an id query naming the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.melvovik.musicplayer.mp3"));
    }
}
