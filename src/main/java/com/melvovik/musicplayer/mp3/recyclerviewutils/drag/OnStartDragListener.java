/*
 * Callback handed the view holder of a row whose drag is to start.
 */
package com.melvovik.musicplayer.mp3.recyclerviewutils.drag;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
