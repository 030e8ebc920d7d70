/*
 * Runs the StartScreen test class through JUnitCore from a plain main method, so the start screen
 * can be produced outside a test task. StartScreen calls Host.start first. It then asks the
 * package manager for the launch intent and builds that activity through Robolectric. It drives
 * the main looper for three seconds so that service answers and images can land. Finally it walks
 * the decor view to print the visible texts and draws the view into a PNG.
 */
package com.brametia.quotesgenerator.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (not a test): launches the manifest's launcher activity under Robolectric,
 * the app's host here, prints the texts that the screen shows and writes the screen to
 * target/start-screen.png.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(StartScreen::class.java)
        // Each failure's stack trace is printed, and the exit status is 1 when any test failed and
        // 0 otherwise.
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {
    @Test
    fun start() {
        Host.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // The service answers and Glide's images arrive on other threads.
        val end = System.currentTimeMillis() + 3000
        // Idling runs whatever other threads have posted to the main thread so far, and the sleep
        // gives them time to post more. Anything posted after the 3000 ms window is missing from
        // the printout and the image.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        println("Screen: " + type.simpleName)
        printTexts(root)
        // The bitmap takes the decor view's laid-out size. At xhdpi's density of 2, the configured
        // 360dp by 640dp screen is 720 by 1280 pixels, and createBitmap throws if either side is
        // zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Written: " + png.absolutePath)
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE is skipped together with its
     * whole subtree, and TextViews with empty text print nothing. The collapsing toolbar's title
     * is read from the layout itself.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is CollapsingToolbarLayout) println("  " + view.title)
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
