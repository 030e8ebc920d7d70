// Stand-in for Google Mobile Ads' AdListener, not the real SDK: callbacks default to doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
