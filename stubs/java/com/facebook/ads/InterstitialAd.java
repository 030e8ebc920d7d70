// Stand-in for Meta Audience Network's InterstitialAd, not the real SDK: never loads, so show() is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener adListener) {
    }

    /** The stand-in serves no ads, so the listener is never told that one loaded. */
    public void loadAd() {
    }

    public void show() {
    }
}
