// Stand-in for Meta Audience Network's AdSettings, not the real SDK: the debugger switch is only recorded.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {
    private static boolean debuggerOn;

    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
        debuggerOn = true;
    }
}
