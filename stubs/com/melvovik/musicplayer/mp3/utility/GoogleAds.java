package com.melvovik.musicplayer.mp3.utility;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads.
 */
public class GoogleAds {

    public GoogleAds(Context context) {
    }

    public void caclulateIntersialAds() {
    }
}
