/*
 * Receives taps and long presses on a list row, with the row's view and adapter position.
 */
package com.melvovik.musicplayer.mp3.recyclerviewutils;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
