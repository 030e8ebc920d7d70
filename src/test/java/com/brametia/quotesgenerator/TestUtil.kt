package com.brametia.quotesgenerator

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds or 5 s pass: the quotes service answers on its own thread. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Lays [view] out on a 1080x1920 screen, so that a RecyclerView binds its rows. */
fun layOut(view: View) {
    view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}
