// Stand-in for Google Mobile Ads' MobileAds entry point, not the real SDK: initialize() only records the call.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
