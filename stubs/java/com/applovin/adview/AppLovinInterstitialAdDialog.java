// Stand-in for the object AppLovin's AppLovinInterstitialAd.create returns, not the real SDK.
package com.applovin.adview;

public interface AppLovinInterstitialAdDialog {
    void show();
}
