/*
 * Holds two helpers that need only the caller's Activity or Context. The About Us dialog is a
 * plain AlertDialog whose OK button dismisses it. The interstitial helper reads the ad key and IDs
 * from SessionManager and picks one of four branches. The admob and facebook branches show the ad
 * only once it has loaded. The applovin and custom branches show at once.
 */
package com.brametia.quotesgenerator.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.brametia.indiahistory.Database.SessionManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest

object Constants {

    fun showAboutUsDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("About Us")
            .setMessage("Quotes Generator lets you pick a quote, put it on a picture or a photo of your own, change its font and colour, and save or share the image.")
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shows a full-screen ad from the provider stored under "ad_key" by MainActivity.getAdid;
     * nothing happens when the key or "fullScreenId" is missing, or the key is unknown.
     */
    fun intersititalAdLoadFavorite(context: Context) {
        val sessionManager = SessionManager(context)
        val adKey = sessionManager.getStringValue("ad_key")
        val fullScreenId = sessionManager.getStringValue("fullScreenId")
        // Both values must be present even for applovin, whose branch does not use fullScreenId.
        if (adKey == null || fullScreenId == null) {
            return
        }
        when (adKey) {
            "applovin" -> {
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context).show()
            }
            "admob" -> {
                val interstitial = com.google.android.gms.ads.InterstitialAd(context)
                interstitial.adUnitId = fullScreenId
                // The ad is shown from onAdLoaded, so nothing appears when loading fails.
                interstitial.adListener = object : com.google.android.gms.ads.AdListener() {
                    override fun onAdLoaded() {
                        interstitial.show()
                    }
                }
                interstitial.loadAd(AdRequest.Builder().build())
            }
            "facebook" -> {
                val interstitial = com.facebook.ads.InterstitialAd(context, fullScreenId)
                // Same pattern as admob: show waits for the load callback.
                interstitial.setAdListener(object : com.facebook.ads.AbstractAdListener() {
                    override fun onAdLoaded(ad: com.facebook.ads.Ad?) {
                        interstitial.show()
                    }
                })
                interstitial.loadAd()
            }
            "custom" -> {
                val customImage = sessionManager.getStringValue("customFullScreenImage")
                val customLink = sessionManager.getStringValue("customFullScreenLink")
                // The full-screen no-title theme lets the image fill the screen. The context
                // passed in must be able to show a window, such as an Activity.
                val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                val imageView = ImageView(context)
                Glide.with(context).load(customImage).into(imageView)
                // A tap opens the stored link with whatever app handles ACTION_VIEW.
                imageView.setOnClickListener {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(customLink)))
                    // Dismissing after starting the link closes the ad whichever app handles the
                    // link.
                    dialog.dismiss()
                }
                dialog.setContentView(imageView)
                dialog.show()
            }
        }
    }
}
