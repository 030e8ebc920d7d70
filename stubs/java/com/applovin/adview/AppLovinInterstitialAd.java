// Stand-in for AppLovin's AppLovinInterstitialAd factory, not the real SDK: the dialogs it creates show nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            @Override
            public void show() {
                // The stand-in serves no ads.
            }
        };
    }
}
