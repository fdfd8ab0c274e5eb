/*
 * Shows each given text as a short toast through the context passed at construction, one new toast
 * per call.
 */
package com.melvovik.musicplayer.mp3.utility;

import android.content.Context;
import android.widget.Toast;

public class ToastMessage {
    private Context context;

    public ToastMessage(Context context) {
        this.context = context;
    }

    public void message(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
