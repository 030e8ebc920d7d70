// Stand-in for Google Mobile Ads' AdSize, not the real SDK: only the banner size that the app names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
