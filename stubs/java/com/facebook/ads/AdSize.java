// Stand-in for Meta Audience Network's banner AdSize, not the real SDK: only the size that the app names.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
