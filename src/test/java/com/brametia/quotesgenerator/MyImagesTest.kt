/*
 * Robolectric tests for the saved-images grid and the single-image viewer. Each test first makes
 * one real file by clicking the editor's done item, using openEditorToSave and
 * cleanQuoteStudioFolder from SaveShareTest.kt. The grid hands the file's full path to the viewer
 * in the "image_name" extra, and ViewImageTest builds the viewer with that same extra. Both share
 * buttons must go through a chooser, which sharedBy unwraps.
 */
package com.brametia.quotesgenerator

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.brametia.quotesgenerator.activity.MyImagesActivity
import com.brametia.quotesgenerator.activity.ViewImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyImagesTest {
    @Test
    fun imageSavedByEditorShowsInMyImagesAndOpensInViewer() {
        // The folder is emptied first so that single() below finds exactly the file just saved. A
        // leftover file from another test would make it throw.
        val dir = cleanQuoteStudioFolder()
        shadowOf(openEditorToSave()).clickMenuItem(R.id.action_done)
        val saved = dir.listFiles()!!.single()

        // visible() attaches the window so the RecyclerView lays out, and getChildAt(0) then has a
        // child to click.
        val myImages = Robolectric.buildActivity(MyImagesActivity::class.java).setup().visible().get()
        val rv = myImages.findViewById<RecyclerView>(R.id.rv_editing_images)
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
        assertEquals(1, rv.adapter!!.itemCount)
        rv.getChildAt(0).performClick()
        val open = shadowOf(myImages).nextStartedActivity
        assertEquals(ViewImageActivity::class.java.name, open.component!!.className)
        // The extra holds the whole path of the saved file, not only its name.
        assertEquals(saved.path, open.getStringExtra("image_name"))
    }

    @Test
    fun emptyFolderGetsNoAdapter() {
        // The folder is recreated empty, so this checks an existing folder with no files. In that
        // case the test requires that no adapter is set at all, not an empty one.
        cleanQuoteStudioFolder().mkdirs()
        val myImages = Robolectric.buildActivity(MyImagesActivity::class.java).setup().get()
        assertNull(myImages.findViewById<RecyclerView>(R.id.rv_editing_images).adapter)
    }
}

@RunWith(RobolectricTestRunner::class)
class ViewImageTest {
    private fun view(path: String): ViewImageActivity = Robolectric.buildActivity(ViewImageActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ViewImageActivity::class.java).putExtra("image_name", path)).setup().get()

    /**
     * Clicks the given button and requires a chooser, then returns the intent wrapped in its
     * EXTRA_INTENT. A missing wrapped intent throws here.
     */
    private fun sharedBy(activity: ViewImageActivity, button: Int): Intent {
        activity.findViewById<android.view.View>(button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun showsSavedImageAndSharesItAndTheAppLink() {
        val dir = cleanQuoteStudioFolder()
        val editor = openEditorToSave()
        val relative = editor.findViewById<RelativeLayout>(R.id.relative)
        shadowOf(editor).clickMenuItem(R.id.action_done)
        val saved = dir.listFiles()!!.single()

        val activity = view(saved.path)
        val shown = (activity.findViewById<ImageView>(R.id.iv_display_image).drawable as BitmapDrawable).bitmap
        // The shown bitmap must match the editor's layout in pixels, so saving and viewing keep
        // the captured size unscaled.
        assertEquals(relative.width to relative.height, shown.width to shown.height)
        val image = sharedBy(activity, R.id.btn_share_image)
        assertEquals("image/*", image.type)
        assertSharesFile(saved, image)
        val link = sharedBy(activity, R.id.btn_share_app)
        // The app-link text must end with the store details link built from the app's own package
        // name.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("play.google.com/store/apps/details?id=${activity.packageName}"))
    }
}
