// Stand-in for Meta Audience Network's com.facebook.ads.BuildConfig, not the real SDK: always a release build.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
