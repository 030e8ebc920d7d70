// Stand-in for Meta Audience Network's AbstractAdListener, not the real SDK: callbacks default to doing nothing.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
