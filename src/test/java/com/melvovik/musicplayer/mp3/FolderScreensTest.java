/*
 * Checks the folder lists built from the media rows AppHost.start loads before each test. It
 * covers which folders each list shows and in what order, and how a folder opens and plays as the
 * queue. It also covers how new rows appear on refresh, and what a folder's long-press options do
 * to playlists, files on disk and the media store. Tracks under the minimum length in
 * MusicPreferance.duration (30 at start) appear on Mini Tracks, longer ones on Folder Music.
 */
package com.melvovik.musicplayer.mp3;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.melvovik.musicplayer.mp3.childfragment.ChildFragmentMp3;
import com.melvovik.musicplayer.mp3.childfragment.ChildFragmentRingtone;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistFolderPlayTableHelper;
import com.melvovik.musicplayer.mp3.fragments.FtagmentSongByFolder;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.models.PlayListDetail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Folder Music and Mini Tracks, from MainActivity on the media-store stand-in's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    /**
     * Real files are made under this folder, which JUnit deletes after each test, so a deletion
     * can be checked on disk.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start();
    }

    private List<String> shown() {
        return AppHost.texts(AppHost.screen(activity).getView());
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    /**
     * Each playlist as title:count from the playlist table, such as Music:3 once the Music folder
     * is added.
     */
    private List<String> playlists() {
        List<String> titles = new ArrayList<>();
        for (PlayListDetail playList : PlaylistFolderPlayTableHelper.getInstance(activity).getPlayList()) {
            titles.add(playList.getTitle() + ":" + playList.getNumberOfSongs());
        }
        return titles;
    }

    /**
     * Folders come as name and count pairs. Download, Music and Podcasts are alphabetical, while
     * Internal Storage follows them although it would sort before Music.
     */
    @Test
    public void startsOnFolderMusicWithFoldersSortedAndInternalStorageLast() {
        assertNotNull(((ApplicationMYPlayer) activity.getApplication()).DB_HELPER.getDB());
        assertTrue(AppHost.screen(activity) instanceof ChildFragmentMp3);
        // Short tracks and the unlisted .wma are not counted.
        assertEquals(Arrays.asList("Download", "1 Songs", "Music", "2 Songs", "Podcasts", "1 Songs", "Internal Storage", "1 Songs"), shown());
    }

    @Test
    public void miniTracksListsTheShortTracksWithInternalStorageLast() {
        menu(R.id.action_mini_tracks);
        assertTrue(AppHost.screen(activity) instanceof ChildFragmentRingtone);
        assertEquals(Arrays.asList("Ringtones", "1 Songs", "Internal Storage", "1 Songs"), shown());
    }

    @Test
    public void pullToRefreshRescansTheMediaStore() {
        // At 60000 ms Zed belongs on Folder Music. Showing the screen again keeps the earlier
        // scan, so Zed stays missing until onRefresh.
        AppHost.addSong(9, "Fay", "Zeta", 60000, "/storage/emulated/0/Zed/zeta.mp3");
        menu(R.id.action_folder_music);
        assertFalse(shown().contains("Zed"));
        ((ChildFragmentMp3) AppHost.screen(activity)).onRefresh();
        assertTrue(shown().contains("Zed"));
    }

    @Test
    public void aFolderOpensOnItsSongsAndATapPlaysThemAsTheQueue() {
        // performClick goes to the row view's own click handling, sending no touch events the way
        // AppHost.touch does.
        AppHost.row(AppHost.screen(activity).getView(), "Music").performClick();
        assertTrue(AppHost.screen(activity) instanceof FtagmentSongByFolder);
        // Each song shows its title, then m:ss and artist, so 3:05 is 185 seconds.
        assertEquals(Arrays.asList("Alpha", "3:05 | Ann Arbor", "Beta", "3:20 | Ann Arbor", "Notes", "3:10 | Eve Eng"), shown());

        AppHost.row(AppHost.screen(activity).getView(), "Beta").performClick();
        // The whole folder becomes the queue, and currentPlaylistNum is Beta's index, 1, in Alpha,
        // Beta, Notes.
        assertEquals(3, MusicPreferance.playlist.size());
        assertEquals("Beta", MediaController.getInstance().getPlayingSongDetail().getTitle());
        assertFalse(MediaController.getInstance().isAudioPaused());
        assertEquals(1, MediaController.currentPlaylistNum);
        assertEquals("FolderMusic", MusicPreferance.activeSongsListName);
        assertEquals("Music", MusicPreferance.activeFolderName);

        // Back on Folder Music, the playing folder is highlighted.
        menu(R.id.action_folder_music);
        // Only the row of the folder now playing shows imgplay.
        View music = AppHost.row(AppHost.screen(activity).getView(), "Music");
        assertEquals(View.VISIBLE, music.findViewById(R.id.imgplay).getVisibility());
        assertEquals(View.GONE, AppHost.row(AppHost.screen(activity).getView(), "Download").findViewById(R.id.imgplay).getVisibility());
    }

    @Test
    public void aMiniTracksFolderOpensAndPlaysAsMiniTracks() {
        menu(R.id.action_mini_tracks);
        AppHost.row(AppHost.screen(activity).getView(), "Ringtones").performClick();
        AppHost.row(AppHost.screen(activity).getView(), "Ring").performClick();
        assertEquals("MiniTracks", MusicPreferance.activeSongsListName);
        assertEquals("Ring", MediaController.getInstance().getPlayingSongDetail().getTitle());
    }

    @Test
    public void addToPlaylistMakesAPlaylistOfTheFolderOnBothScreens() {
        // A held press opens the options and, when released, does not also open the folder.
        AppHost.touch(AppHost.row(AppHost.screen(activity).getView(), "Music"), true);
        assertTrue(AppHost.screen(activity) instanceof ChildFragmentMp3);
        // Option 0 adds the whole folder as a playlist named after it, which gives Music:3 here
        // and Ringtones:1 below.
        AppHost.choose(0);
        menu(R.id.action_mini_tracks);
        AppHost.touch(AppHost.row(AppHost.screen(activity).getView(), "Ringtones"), true);
        assertTrue(AppHost.screen(activity) instanceof ChildFragmentRingtone);
        AppHost.choose(0);
        assertEquals(Arrays.asList("Music:3", "Ringtones:1"), playlists());
    }

    @Test
    public void deleteFolderRemovesTheFilesTheRowsAndThePlaylistEntriesOnBothScreens() throws Exception {
        // Each entry holds a folder name, a duration in milliseconds and the menu id of the screen
        // it lands on. 60000 ms goes to Folder Music and 3000 ms to Mini Tracks; the ids are kept
        // as text and parsed back.
        String[][] folders = {{"Old", "60000", "" + R.id.action_folder_music}, {"Tiny", "3000", "" + R.id.action_mini_tracks}};
        for (int i = 0; i < folders.length; i++) {
            // The folder shown is the song file's parent directory inside the temporary folder.
            File song = new File(storage.newFolder(folders[i][0]), "song.mp3");
            assertTrue(song.createNewFile());
            AppHost.addSong(20 + i, "Gil", "Song" + i, Integer.parseInt(folders[i][1]), song.getPath());
            // Showing the screen alone does not rescan, so onRefresh follows to bring in the new
            // row.
            menu(Integer.parseInt(folders[i][2]));
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) AppHost.screen(activity)).onRefresh();
            AppHost.row(AppHost.screen(activity).getView(), folders[i][0]).performLongClick();
            AppHost.choose(0);
            // The new playlist holds the folder's one song.
            assertTrue(playlists().contains(folders[i][0] + ":1"));

            AppHost.row(AppHost.screen(activity).getView(), folders[i][0]).performLongClick();
            // Option 1 deletes the folder; its confirmation has no text field.
            AppHost.choose(1);
            AppHost.confirm(null);
            assertFalse(song.exists());
            Cursor rows = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{song.getPath()}, null);
            assertEquals(0, rows.getCount());
            // The playlist itself stays, with its entry for the deleted song gone.
            assertTrue(playlists().contains(folders[i][0] + ":0"));
            // The screen rescans when next shown.
            menu(Integer.parseInt(folders[i][2]));
            assertFalse(shown().contains(folders[i][0]));
        }
    }
}
