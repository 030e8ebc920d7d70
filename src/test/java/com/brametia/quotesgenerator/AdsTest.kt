/*
 * Robolectric tests of the banner and interstitial that MyImagesActivity builds from values in
 * SessionManager. Each test stores its values first and opens the activity afterwards, because the
 * ads are made while the activity is set up. Custom images come from the local quotes service, so
 * served starts it before forming the image URL. The tests then check Glide's drawable and the
 * link intent through Robolectric's shadows.
 */
package com.brametia.quotesgenerator

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.applovin.adview.AppLovinAdView
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.activity.MyImagesActivity
import com.brametia.quotesgenerator.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The ads on MyImagesActivity, which both shows the banner and calls Constants.intersititalAdLoadFavorite. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * One SessionManager serves the whole test, so values stored in earlier steps stay in place
     * for later ones.
     */
    private val session = SessionManager(RuntimeEnvironment.getApplication())

    private fun store(vararg values: Pair<String, String>) = values.forEach { (k, v) -> session.setStringValue(k, v) }

    private fun open() = Robolectric.buildActivity(MyImagesActivity::class.java).setup().get()

    private fun banner(activity: MyImagesActivity) = activity.findViewById<LinearLayout>(R.id.customLinear)

    private fun served(name: String): String {
        Host.start()
        // Drops the api/ suffix from the base URL and appends images/ plus the name, so a base of
        // .../api/ becomes .../images/banner.png.
        return System.getProperty("quotes.base_url")!!.removeSuffix("api/") + "images/" + name
    }

    @Test
    fun bannerMatchesStoredAdKey() {
        val image = served("banner.png")
        store("banner_id" to "unit-1", "customBannerImage" to image, "customBannerLink" to "https://example.com/banner")
        var activity: MyImagesActivity? = null
        // Each ad key gets a freshly opened activity. Its banner container must hold exactly one
        // child whose class is that provider's view class.
        mapOf(
            "applovin" to AppLovinAdView::class.java,
            "admob" to com.google.android.gms.ads.AdView::class.java,
            "facebook" to com.facebook.ads.AdView::class.java,
            "custom" to ImageView::class.java
        ).forEach { (key, type) ->
            store("ad_key" to key)
            activity = open()
            val linear = banner(activity!!)
            // The key is the assertion message, so a failure names the provider.
            assertEquals(key, 1, linear.childCount)
            assertEquals(key, type, linear.getChildAt(0).javaClass)
        }
        // mapOf keeps insertion order, so the last activity is the custom one, the only one with
        // an ImageView banner.
        val last = activity!!
        val custom = banner(last).getChildAt(0) as ImageView
        assertShowsImageAndOpensOnTap(last, custom, "https://example.com/banner")
    }

    /** Glide shows the served image in [image], and a tap on it opens [url]. */
    private fun assertShowsImageAndOpensOnTap(activity: Activity, image: ImageView, url: String) {
        // Glide loads on other threads, so the test waits before checking the drawable.
        waitUntil { image.drawable != null }
        assertNotNull("Glide shows the served image", image.drawable)
        image.performClick()
        // The shadow records the ACTION_VIEW intent from the tap instead of starting anything.
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(url, link.dataString)
    }

    @Test
    fun noAdsWithoutIds() {
        // With only ad_key stored, neither a banner nor a dialog may appear.
        store("ad_key" to "custom")
        assertEquals(0, banner(open()).childCount)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun customInterstitialOpensItsLink() {
        store("ad_key" to "custom", "fullScreenId" to "full-1", "customFullScreenImage" to served("square.png"),
            "customFullScreenLink" to "https://example.com/full")
        val activity = open()
        // The interstitial is shown during setup, so the dialog already exists right after open.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // setContentView puts the ImageView as the first child of android.R.id.content.
        val image = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        assertShowsImageAndOpensOnTap(activity, image, "https://example.com/full")
        // Constants dismisses the dialog after starting the link.
        assertFalse(dialog.isShowing)
    }
}
