/*
 * Robolectric test of the screen that lists the maker's other apps, fed by the local quotes
 * service that Host.start() launches. The list arrives off the main thread, so the test polls with
 * waitUntil before it reads the adapter. It then lays the list out by hand so that rows bind. The
 * install button and the share icon must both start through a chooser, which chosen unwraps to
 * check the inner intent.
 */
package com.brametia.quotesgenerator

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brametia.quotesgenerator.activity.OtherAppsActivity
import com.brametia.quotesgenerator.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherAppsActivityTest {
    /**
     * Pops the next started activity, requires it to be a chooser, and returns the wrapped intent.
     * Each call consumes one started intent.
     */
    private fun chosen(activity: OtherAppsActivity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun listsMakersAppsInstallAndShareOpenLinks() {
        Host.start()
        val activity = Robolectric.buildActivity(OtherAppsActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_other_apps)
        // The adapter is set only once the reply arrives. waitUntil gives up silently after its 5
        // s limit, so a timeout shows up as a null failure on the next line.
        waitUntil { rv.adapter != null }
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        // Without this measure and layout pass, findViewHolderForAdapterPosition(0) returns null
        // because no row has been bound.
        layOut(rv)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Harbor Tide Timer", row.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("A countdown to the next made-up tide.", row.findViewById<TextView>(R.id.tv_sampletext).text.toString())
        // The row's price label must read "FREE".
        assertEquals("FREE", row.findViewById<TextView>(R.id.lv_tv).text.toString())
        row.findViewById<View>(R.id.btn_install).performClick()
        val install = chosen(activity)
        assertEquals(Intent.ACTION_VIEW, install.action)
        // Install is a VIEW intent for the app's link, not a direct market call.
        assertEquals("https://example.com/apps/harbortides", install.dataString)

        activity.findViewById<View>(R.id.img_share).performClick()
        val share = chosen(activity)
        assertEquals(Intent.ACTION_SEND, share.action)
        // Share text must end with this app's own store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=com.brametia.quotesgenerator"))
    }
}
