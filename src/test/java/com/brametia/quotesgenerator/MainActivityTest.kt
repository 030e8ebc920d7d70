package com.brametia.quotesgenerator

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brametia.quotesgenerator.activity.MainActivity
import com.brametia.quotesgenerator.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startScreenShowsOtherApps() {
        Host.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_listapp)
        val end = System.currentTimeMillis() + 5000
        while (rv.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(3, rv.adapter!!.itemCount)
    }
}
