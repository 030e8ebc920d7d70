package com.brametia.quotesgenerator.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {
    override fun onInitialized(initResult: AudienceNetworkAds.InitResult) {
        // Only logs the SDK's init result message; success and failure are not handled
        // differently.
        Log.d("FBAudienceNetwork", initResult.message)
    }

    companion object {

        /**
         * Initializes the Audience Network SDK once, enabling the SDK debugger in debug builds.
         */
        fun initialize(context: Context) {
            // Repeated calls do nothing once the SDK reports itself initialized.
            if (!AudienceNetworkAds.isInitialized(context)) {
                // The app's own debug flag, as its debug builds are debuggable.
                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    AdSettings.turnOnSDKDebugger(context)
                }
                AudienceNetworkAds
                        .buildInitSettings(context)
                        .withInitListener(AudienceNetworkInitializeHelper())
                        .initialize()
            }
        }
    }
}
