// Stand-in for AppLovin's AppLovinAdSize, not the real SDK: only the banner size that the app names.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
