/*
 * Formats track lengths for display, dropping any remainder under one second, and adds an hour
 * field only when the length reaches an hour.
 */
package com.melvovik.musicplayer.mp3.phonemidea;

public class MYPlayerUtility {

    /**
     * Milliseconds as the rows show them: 185000 gives "3:05", 3723000 gives "1:02:03".
     */
    public static String getAudioDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
