/*
 * Receives row moves and dismissals from SimpleItemTouchHelperCallback as adapter positions.
 */
package com.melvovik.musicplayer.mp3.recyclerviewutils.drag;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
