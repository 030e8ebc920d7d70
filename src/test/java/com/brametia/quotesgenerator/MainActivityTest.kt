/*
 * Checks MainActivity's start screen against the local quotes service, which Host.start runs
 * before each test. The activity is built lazily on first use, so the service is already listening
 * when its requests go out. Answers arrive on other threads, so the tests wait for their effects
 * with waitUntil instead of reading them at once. The last test advances the main looper's clock
 * by hand to time the start button's delay.
 */
package com.brametia.quotesgenerator

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.activity.MainActivity
import com.brametia.quotesgenerator.activity.QuotesListActivity
import com.brametia.quotesgenerator.host.Host
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Before
    fun startService() = Host.start()

    @Test
    fun startScreenListsOtherAppsAndOpensOneInChooser() {
        assertEquals("Try New App", activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolabar).title)
        val rv = activity.findViewById<RecyclerView>(R.id.rv_listapp)
        waitUntil { rv.adapter != null }
        // The test expects three apps shown in three columns. The adapter exists only after the
        // answer has arrived.
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
        // Rows must be laid out before a holder for position 0 exists.
        layOut(rv)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_VIEW intent whose data is the app's link.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/apps/pebblehabits", view.dataString)
    }

    @Test
    fun adSettingsFromServiceAreStored() {
        val session = SessionManager(activity)
        // The test waits for this key and then expects all seven keys to hold their values.
        waitUntil { session.getStringValue("customFullScreenLink") != null }
        // Image URLs are the service base without its api/ suffix, followed by images/ and the
        // file name.
        val base = System.getProperty("quotes.base_url")!!.removeSuffix("api/")
        mapOf(
            "ad_key" to "custom", "banner_id" to "custom-banner-1", "fullScreenId" to "custom-fullscreen-1",
            "customBannerImage" to base + "images/banner.png", "customBannerLink" to "https://example.com/quotes/banner",
            "customFullScreenImage" to base + "images/square.png", "customFullScreenLink" to "https://example.com/quotes/fullscreen"
        ).forEach { (key, value) -> assertEquals(key, value, session.getStringValue(key)) }
    }

    @Test
    fun startShowsSpinnerThenOpensListAfterOneSecond() {
        activity.findViewById<View>(R.id.btn_start).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<ProgressBar>(R.id.loading_spinner).visibility)
        // The main looper's clock moves only through idleFor here. At 900 ms nothing has started
        // yet. After another 100 ms, 1000 ms in all, QuotesListActivity has started and
        // MainActivity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(QuotesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
