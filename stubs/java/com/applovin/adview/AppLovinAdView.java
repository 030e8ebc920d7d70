// Stand-in for AppLovin's banner AppLovinAdView, not the real SDK: an empty FrameLayout that never fetches or shows an ad.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    /** No network and no fake ad: the view stays empty. */
    public void loadNextAd() {
    }
}
