/*
 * Test helpers that bring the app up and then drive it the way a user would. start must run first
 * in each test; the other helpers act on the activity it returns and on Robolectric's main looper.
 * They idle that looper before looking at views or after acting, so posted work, fragment
 * transactions and dialogs are in place.
 */
package com.melvovik.musicplayer.mp3;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovik.musicplayer.mp3.dbhandler.FavoritePlayTableHelper;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistFolderPlayTableHelper;
import com.melvovik.musicplayer.mp3.dbhandler.PlaylistSongsPlayTableHelper;
import com.melvovik.musicplayer.mp3.manager.MediaController;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the device would have it: statics back to their first state, the media-store
 * stand-in registered and filled from stubs/media.tsv, each path's media info known to the host's
 * MediaPlayer, and MainActivity launched.
 */
public class AppHost {

    public static MainActivity start() throws Exception {
        // Robolectric can keep loaded classes between tests in one run, so these classes' static
        // fields are nulled first to stop anything from an earlier test carrying over.
        for (Class<?> c : new Class<?>[]{PlaylistFolderPlayTableHelper.class, PlaylistSongsPlayTableHelper.class,
                FavoritePlayTableHelper.class, MediaController.class}) {
            for (Field f : c.getDeclaredFields()) {
                // set on a final field throws even after setAccessible, and null on a primitive
                // field throws IllegalArgumentException, so both kinds are left alone.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // ArrayLists are emptied in place rather than replaced, Strings become empty and booleans
        // false. fileextensionlist keeps its entries and fields of other types keep their values.
        for (Field f : MusicPreferance.class.getFields()) {
            if (f.getType() == ArrayList.class && !f.getName().equals("fileextensionlist")) {
                ((ArrayList<?>) f.get(null)).clear();
            } else if (f.getType() == String.class) {
                f.set(null, "");
            } else if (f.getType() == boolean.class) {
                f.set(null, false);
            }
        }
        MusicPreferance.playingFolderDetail = null;
        // Thirty is the length Settings shows after start, and changing it moves tracks between
        // Folder Music and Mini Tracks.
        MusicPreferance.duration = 30;

        // Registering under the authority media routes MediaStore URIs such as
        // EXTERNAL_CONTENT_URI to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The path is relative to the working directory. Each line not starting with # needs at
        // least six tab-separated columns: id, one column not read here, artist, title, duration
        // in milliseconds and path. A blank line fails in parseInt.
        for (String line : Files.readAllLines(Paths.get("stubs/media.tsv"))) {
            if (!line.startsWith("#")) {
                String[] f = line.split("\t");
                addSong(Integer.parseInt(f[0]), f[2], f[3], Integer.parseInt(f[4]), f[5]);
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void addSong(int id, String artist, String title, int duration, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.ALBUM_ID, id);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.TITLE, title);
        // Keeps the text after the last slash, so /storage/emulated/0/Zed/zeta.mp3 gives zeta.mp3;
        // a path without a slash is kept whole.
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.DATA, path);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // ShadowMediaPlayer refuses setDataSource for a source it has no MediaInfo for; the zero
        // preparation delay lets prepare finish at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    public static void idle() {
        // Runs the tasks due now on the paused main looper; delayed ones wait until the clock
        // moves, as in touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment in the container that every screen replaces.
     */
    public static Fragment screen(MainActivity activity) {
        // Fragment commits run later on the main looper, so they are idled through before the
        // container is read.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * The texts of the shown TextViews under the view, in tree order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts are TextViews too, so their text counts, and empty texts are left
        // out. A row with a title and a subtitle gives, for instance, Beta then 3:20 | Ann Arbor.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The row of the screen's list (or of the view's list) that shows this text.
     */
    public static View row(View view, String text) {
        idle();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerview_list);
        // Only rows currently laid out are children, so a row scrolled out of view is not found.
        // The first row whose texts include this exact string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not in " + texts(list));
    }

    /**
     * A finger's tap, or press held for a long press, on the row, as the RecyclerView receives it.
     */
    public static void touch(View row, boolean longPress) {
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's centre in the RecyclerView's own coordinates, which is what dispatchTouchEvent
        // on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Moving the clock one second, past the long-press timeout, runs the long-press
            // message posted on the down. Without this the up comes at the same time and counts as
            // a tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static AlertDialog dialog() {
        idle();
        // The latest dialog may already be dismissed, which lets a test check isShowing after a
        // refused input.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Picks an item of the latest dialog's list, as a tap on it does.
     */
    public static void choose(int item) {
        // Runs the list's item listener with no view, using the position as the id too.
        dialog().getListView().performItemClick(null, item, item);
        idle();
    }

    /**
     * Types the text into the latest dialog's field, if given, and presses its positive button.
     */
    public static void confirm(String input) {
        // A null input skips typing, for dialogs without an R.id.input field.
        if (input != null) {
            ((TextView) dialog().findViewById(R.id.input)).setText(input);
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
