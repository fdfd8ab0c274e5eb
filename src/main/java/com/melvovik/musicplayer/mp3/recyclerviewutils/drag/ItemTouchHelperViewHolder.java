/*
 * Called on a row's view holder when its drag or swipe starts and when it ends.
 */
package com.melvovik.musicplayer.mp3.recyclerviewutils.drag;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
