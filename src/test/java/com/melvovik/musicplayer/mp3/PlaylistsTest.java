/*
 * Checks playlist screens reached from the menu after AppHost.start: creating, renaming and
 * deleting playlists through dialogs, opening one, and playing from it. It also checks that a
 * reordered and shortened song list is kept. Drags and swipes are run by calling the fragment's
 * ItemTouchHelper callback, found by reflection. The last test works on the songs table alone,
 * with made-up rows.
 */
package com.melvovik.musicplayer.mp3;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.melvovik.musicplayer.mp3.dbhandler.PlaylistFolderPlayTableHelper;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistSongsPlayTableHelper;
import com.melvovik.musicplayer.mp3.fragments.FragmentPlaylistSongs;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.PlayListDetail;
import com.melvovik.musicplayer.mp3.models.SongDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playlists and a playlist's songs, from MainActivity's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start();
    }

    private View screen() {
        return AppHost.screen(activity).getView();
    }

    /**
     * Titles in the order getPlayList returns them, read from the table rather than the screen.
     */
    private List<String> tablePlaylists() {
        List<String> titles = new ArrayList<>();
        for (PlayListDetail playList : PlaylistFolderPlayTableHelper.getInstance(activity).getPlayList()) {
            titles.add(playList.getTitle());
        }
        return titles;
    }

    private void openPlaylists() {
        shadowOf(activity).clickMenuItem(R.id.action_playlists);
    }

    /**
     * Makes a playlist of Folder Music's Music folder (Alpha, Beta, Notes) through its long-press.
     */
    private void addMusicFolderAsPlaylist() {
        // Needs Folder Music, the start screen, to be showing. Option 0 of the Music row's options
        // adds it as a playlist.
        AppHost.row(screen(), "Music").performLongClick();
        AppHost.choose(0);
    }

    /**
     * getDeclaredField looks only at the fragment's own class, so mItemTouchHelper must be
     * declared there. mCallback is ItemTouchHelper's private field holding the callback it was
     * built with. Calling that callback moves and swipes rows without gesture sequences; QueueTest
     * uses this too.
     */
    static ItemTouchHelper.Callback touchCallback(Object fragment) throws Exception {
        java.lang.reflect.Field helper = fragment.getClass().getDeclaredField("mItemTouchHelper");
        helper.setAccessible(true);
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helper.get(fragment));
    }

    @Test
    public void createWithTheButtonAndTheMenuRefusingAnEmptyName() {
        openPlaylists();
        // The empty-state view shows while no playlist exists.
        assertEquals(View.VISIBLE, screen().findViewById(R.id.relPLNoDataFound).getVisibility());

        screen().findViewById(R.id.fabplaylistfolder).performClick();
        // An empty name leaves the dialog open and stores nothing.
        AppHost.confirm("");
        assertTrue(AppHost.dialog().isShowing());
        assertEquals(0, tablePlaylists().size());
        AppHost.confirm("Road");

        // The menu's add item opens the same name dialog.
        shadowOf(activity).clickMenuItem(R.id.action_addplaylist);
        AppHost.confirm("");
        assertTrue(AppHost.dialog().isShowing());
        AppHost.confirm("Gym");

        // Playlists appear in creation order, each with its count.
        assertEquals(Arrays.asList("Road", "0 Songs", "Gym", "0 Songs"), AppHost.texts(screen().findViewById(R.id.recyclerview_list)));
        assertEquals(View.GONE, screen().findViewById(R.id.relPLNoDataFound).getVisibility());
    }

    @Test
    public void renameRefusesAnEmptyName() {
        // Inserted directly rather than through the dialog.
        MediaController.getInstance().insertPlayList(activity, new PlayListDetail("Road", 0, 0), null);
        openPlaylists();
        // A real press held past the long-press timeout, so the list's touch handling must
        // recognise it. Option 0 of the dialog renames.
        AppHost.touch(AppHost.row(screen(), "Road"), true);
        AppHost.choose(0);
        AppHost.confirm("");
        // The empty name left the title unchanged.
        assertEquals(Arrays.asList("Road"), tablePlaylists());

        AppHost.touch(AppHost.row(screen(), "Road"), true);
        AppHost.choose(0);
        AppHost.confirm("Trip");
        assertEquals(Arrays.asList("Trip"), tablePlaylists());
        assertTrue(AppHost.texts(screen()).contains("Trip"));
    }

    @Test
    public void deleteRemovesThePlaylistAndItsSongsAndShowsTheOthers() {
        // Music gets three songs, while B and C are empty.
        addMusicFolderAsPlaylist();
        MediaController.getInstance().insertPlayList(activity, new PlayListDetail("B", 0, 0), null);
        MediaController.getInstance().insertPlayList(activity, new PlayListDetail("C", 0, 0), null);
        openPlaylists();
        AppHost.touch(AppHost.row(screen(), "Music"), true);
        // Option 1 deletes; its confirmation has no text field.
        AppHost.choose(1);
        AppHost.confirm(null);
        assertEquals(Arrays.asList("B", "C"), tablePlaylists());
        assertEquals(Arrays.asList("B", "0 Songs", "C", "0 Songs"), AppHost.texts(screen().findViewById(R.id.recyclerview_list)));
        // checkExistIsPlaylist takes a playlist id then a song id, as in the last test. No row for
        // playlist 1 and song 1 remains after the deletion.
        assertFalse(PlaylistSongsPlayTableHelper.getInstance(activity).checkExistIsPlaylist(1, 1));
    }

    @Test
    public void aPlaylistOpensInOrderPlaysAndKeepsANewOrderAndARemoval() throws Exception {
        addMusicFolderAsPlaylist();
        openPlaylists();
        // A short press opens the playlist's songs, in the order they were added.
        AppHost.touch(AppHost.row(screen(), "Music"), false);
        assertTrue(AppHost.screen(activity) instanceof FragmentPlaylistSongs);
        assertEquals(Arrays.asList("Alpha", "3:05 | Ann Arbor", "Beta", "3:20 | Ann Arbor", "Notes", "3:10 | Eve Eng"), AppHost.texts(screen()));

        AppHost.row(screen(), "Beta").performClick();
        assertEquals("Beta", MediaController.getInstance().getPlayingSongDetail().getTitle());
        // The whole playlist becomes the queue.
        assertEquals(3, MusicPreferance.playlist.size());
        assertEquals("PlayList", MusicPreferance.activeSongsListName);
        assertEquals("Music", MusicPreferance.activeFolderName);

        RecyclerView list = (RecyclerView) screen().findViewById(R.id.recyclerview_list);
        ItemTouchHelper.Callback callback = touchCallback(AppHost.screen(activity));
        // Moving position 0 onto 1 gives Beta, Alpha, Notes; swiping position 2 then removes
        // Notes.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        callback.onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.END);

        openPlaylists();
        // The count on the list shows the removal was stored.
        assertEquals(Arrays.asList("Music", "2 Songs"), AppHost.texts(screen().findViewById(R.id.recyclerview_list)));
        // The playing playlist is highlighted.
        assertEquals(View.VISIBLE, AppHost.row(screen(), "Music").findViewById(R.id.imgplay).getVisibility());
        AppHost.touch(AppHost.row(screen(), "Music"), false);
        // Reopened, the playlist keeps the new order.
        assertEquals(Arrays.asList("Beta", "3:20 | Ann Arbor", "Alpha", "3:05 | Ann Arbor"), AppHost.texts(screen()));
    }

    @Test
    public void theSongsTableAnswersMembershipAndRemovals() {
        PlaylistSongsPlayTableHelper songs = PlaylistSongsPlayTableHelper.getInstance(activity);
        // The first number is the song id that checkExistIsPlaylist takes as its second argument.
        SongDetail alpha = new SongDetail(1, 1, "A", "Alpha", "/m/alpha.mp3", "alpha.mp3", "1000");
        SongDetail beta = new SongDetail(2, 1, "A", "Beta", "/m/beta.mp3", "beta.mp3", "1000");
        // Alpha goes into playlists 3 and 4, Beta into 3 only.
        songs.inserSong(alpha, 3, 0);
        songs.inserSong(beta, 3, 1);
        songs.inserSong(alpha, 4, 0);
        assertTrue(songs.checkExistIsPlaylist(3, 1));
        assertFalse(songs.checkExistIsPlaylist(5, 1));
        // Playlist 1 and song 23, and playlist 12 and song 3, are two different rows.
        songs.inserSong(new SongDetail(23, 1, "A", "Psi", "/m/psi.mp3", "psi.mp3", "1000"), 1, 0);
        songs.inserSong(new SongDetail(3, 1, "A", "Chi", "/m/chi.mp3", "chi.mp3", "1000"), 12, 0);
        // Joining the digits of either pair gives 123, yet each is found as its own row.
        assertTrue(songs.checkExistIsPlaylist(1, 23));
        assertTrue(songs.checkExistIsPlaylist(12, 3));

        // Only Beta's row in playlist 3 goes, and Alpha's stays.
        songs.deleteAllSongsByPLIDModifiedID(3, 2);
        assertFalse(songs.checkExistIsPlaylist(3, 2));
        assertTrue(songs.checkExistIsPlaylist(3, 1));

        // Deleting by path takes Alpha out of every playlist and returns true. A second call finds
        // nothing and returns false.
        assertTrue(songs.deleteAllSongsByPath("/m/alpha.mp3"));
        assertFalse(songs.checkExistIsPlaylist(3, 1));
        assertFalse(songs.checkExistIsPlaylist(4, 1));
        assertFalse(songs.deleteAllSongsByPath("/m/alpha.mp3"));
    }
}
