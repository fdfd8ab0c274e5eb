/*
 * Puts one screen at a time into R.id.fragment, starting with Folder Music on a fresh launch. The
 * options menu swaps in Mini Tracks, Playlists or My Favorite, and opens the queue as a dialog
 * above whatever is shown.
 */
package com.melvovik.musicplayer.mp3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.melvovik.musicplayer.mp3.childfragment.ChildFragmentMp3;
import com.melvovik.musicplayer.mp3.childfragment.ChildFragmentRingtone;
import com.melvovik.musicplayer.mp3.fragments.FragmentFevorite;
import com.melvovik.musicplayer.mp3.fragments.FragmentPlaylistFolder;
import com.melvovik.musicplayer.mp3.fragments.FragmentQueue;

/**
 * Holds the container R.id.fragment that every screen replaces. It opens on Folder Music, and its
 * menu reaches the other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the screen that was shown, so a new one is
        // added only on a first launch.
        if (savedInstanceState == null) {
            showFragment(new ChildFragmentMp3());
        }
    }

    private void showFragment(Fragment fragment) {
        // Replace without a back stack entry, so Back leaves the activity instead of returning to
        // the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_folder_music) {
            showFragment(new ChildFragmentMp3());
        } else if (id == R.id.action_mini_tracks) {
            showFragment(new ChildFragmentRingtone());
        } else if (id == R.id.action_playlists) {
            showFragment(new FragmentPlaylistFolder());
        } else if (id == R.id.action_favourite) {
            showFragment(new FragmentFevorite());
        } else if (id == R.id.action_queue) {
            // The queue is a dialog shown over the current screen, and the container keeps its
            // fragment.
            new FragmentQueue().show(getSupportFragmentManager(), "FragmentQueue");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
