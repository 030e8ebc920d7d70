/*
 * Robolectric tests that walk the quotes path: category list, then the quotes of a category, then
 * the image grid, then the editor, along with the camera and gallery inputs to the editor. Screens
 * pass data on in intent extras and through the process-wide Session singleton (imagePosition,
 * bitmap, quotes), so reset clears that singleton before every test. tap lets the main looper run
 * so a RecyclerView binds its rows, clicks a row and returns the intent it started. The gallery
 * test installs its own media provider so that a picked URI resolves to a temp PNG file.
 */
package com.brametia.quotesgenerator

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.activity.*
import com.brametia.quotesgenerator.adapters.ImageAdapter
import com.brametia.quotesgenerator.data.QuotesData
import com.brametia.quotesgenerator.utils.Session
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class QuotesFlowTest {
    /**
     * Session is a single instance shared by every test in the process, so its fields persist
     * unless reset clears them.
     */
    private val session = Session.getInstance()

    @Before
    fun reset() {
        // Without this, a bitmap left by the camera test could break the null check after the
        // gallery cancel.
        session.quotes = null; session.new_quotes = null; session.bitmap = null
        session.position = 0; session.imagePosition = 0
    }

    /**
     * Returns the recorded intent, or null if the click started nothing. The main looper is idled
     * first so the row at pos has a view holder.
     */
    private fun tap(a: Activity, rvId: Int, pos: Int): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<RecyclerView>(rvId).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        return shadowOf(a).nextStartedActivity
    }

    private fun quotesImage(quote: String?) = Robolectric.buildActivity(QuotesImageActivity::class.java,
        Intent().putExtra("quotes_name", quote)).setup().get()

    @Test
    fun categoryStoresIndexShowsInterstitialAndOpensQuotes() {
        // The "custom" ad key and a full-screen id make the list show a dialog on a category tap,
        // which the test requires to be showing.
        SessionManager(RuntimeEnvironment.getApplication()).apply {
            setStringValue("ad_key", "custom"); setStringValue("fullScreenId", "full")
        }
        val a = Robolectric.buildActivity(QuotesListActivity::class.java).setup().get()
        // Row 2 is "Love". Tapping it must store 2 as the session's imagePosition and pass 2 as
        // the category position extra.
        val next = tap(a, R.id.rv_quotes_category_list, 2)
        assertEquals(2, session.imagePosition)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(QuotesActivity::class.java.name, next.component!!.className)
        assertEquals("Love", next.getStringExtra("quotes_category_name"))
        assertEquals(2, next.getIntExtra("quotes_category_position", -1))
        // Row 4 opens My images instead of a quote list.
        assertEquals(MyImagesActivity::class.java.name, tap(a, R.id.rv_quotes_category_list, 4).component!!.className)
    }

    @Test
    fun categoryOrderMatchesImageAdapterImages() {
        val a = Robolectric.buildActivity(QuotesListActivity::class.java).setup().get()
        // For rows 0 to 3, an ImageAdapter built after the tap must start with "<category>_one".
        // For example, tapping row 2 gives "Love", so its first image must be love_one.
        for (i in 0..3) {
            val name = tap(a, R.id.rv_quotes_category_list, i).getStringExtra("quotes_category_name")!!
            val image = ImageAdapter(a).getItemAsInt(0)
            assertEquals(name.lowercase() + "_one", a.resources.getResourceEntryName(image))
        }
    }

    @Test
    fun quotesOfCategoryShowPersonAndOpenImages() {
        val a = Robolectric.buildActivity(QuotesActivity::class.java, Intent()
            .putExtra("quotes_category_name", "Friendship").putExtra("quotes_category_position", 1)).setup().get()
        // Lets the adapter bind rows before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val rv = a.findViewById<RecyclerView>(R.id.rv_quotes_list)
        // Expected rows come straight from QuotesData, so the count and texts must match it
        // exactly.
        val expected = QuotesData.getFriendshipData()
        assertEquals(expected.size, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(expected[1]!!.quote, row.findViewById<TextView>(R.id.tv_quotes).text.toString())
        // The person's name is shown with a leading "-".
        assertEquals("-" + expected[1]!!.person, row.findViewById<TextView>(R.id.tv_person_name).text.toString())
        val next = tap(a, R.id.rv_quotes_list, 1)
        assertEquals(QuotesImageActivity::class.java.name, next.component!!.className)
        assertEquals(expected[1]!!.quote, next.getStringExtra("quotes_name"))
    }

    @Test
    fun categoryOutsideRangeShowsNoRecords() {
        // Position 4 carries no quote data and no category name, so the screen must show
        // tv_no_records and leave the list without an adapter.
        val a = Robolectric.buildActivity(QuotesActivity::class.java,
            Intent().putExtra("quotes_category_position", 4)).setup().get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_no_records).visibility)
        assertNull(a.findViewById<RecyclerView>(R.id.rv_quotes_list).adapter)
    }

    @Test
    fun gridTapOpensEditorWithQuoteAndDrawable() {
        // imagePosition 2 selects the Love images: 15 tiles, and tile 3 (0-based) must map to
        // love_four.
        session.imagePosition = 2
        val a = quotesImage("Love conquers all.")
        shadowOf(Looper.getMainLooper()).idle()
        val grid = a.findViewById<GridView>(R.id.grid_view)
        assertEquals(15, grid.adapter.count)
        grid.performItemClick(grid.getChildAt(3), 3, 0)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(GenerateImageActivity::class.java.name, next.component!!.className)
        assertEquals("Love conquers all.", next.getStringExtra("quote_name_select"))
        // The extra holds the drawable resource id, not the grid index. The default 0 is never a
        // real resource id.
        assertEquals(R.drawable.love_four, next.getIntExtra("quote_name_select_position", 0))
    }

    @Test
    fun cameraShotGoesToEditorThroughSession() {
        val a = quotesImage("q")
        a.findViewById<View>(R.id.ib_camera).performClick()
        val req = shadowOf(a).nextStartedActivityForResult.intent
        // The shadow records a startActivityForResult in both queues, so the same intent appears
        // as the next plain start too.
        assertSame(req, shadowOf(a).nextStartedActivity)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.action)
        val shot = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().putExtra("data", shot))
        // The bitmap must land in the session as the very same object, and the editor then starts.
        // The shot reaches the editor through the session, not through an extra.
        assertSame(shot, session.bitmap)
        assertEquals(GenerateImageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun galleryPickResolvesMediaStorePathAndCancelOpensNothing() {
        val file = File.createTempFile("pick", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", file)
        // For the "media" authority, every query returns one row whose DATA column is the temp
        // file's path, whatever the URI or projection. So any media URI resolves to that file.
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(file.path)) }
            override fun getType(u: Uri): String? = null
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val a = quotesImage("q")
        a.findViewById<View>(R.id.ib_gallery).performClick()
        val req = shadowOf(a).nextStartedActivityForResult.intent
        assertSame(req, shadowOf(a).nextStartedActivity)
        val pick = req.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, req.action)
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)
        // A cancelled pick must start nothing and leave the session bitmap null.
        shadowOf(a).receiveResult(req, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(a).nextStartedActivity)
        assertNull(session.bitmap)
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(uri))
        // The path from the cursor is decoded at full size here: a width of 5 matches the 5x3
        // file.
        assertEquals(5, session.bitmap!!.width)
        assertEquals(GenerateImageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // A large photo is decoded sampled down.
        ImageIO.write(BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB), "png", file)
        // The same URI now resolves to a 640x320 file. A width of at most 80 means a sample factor
        // of at least 8, since 640 / 8 = 80.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(session.bitmap!!.width <= 80)
        // A provider with no media path (no cursor) still gives the picture through its stream.
        val other = Uri.parse("content://photos.example/7")
        // This authority has no provider, so the lookup finds no path, and the shadow resolver
        // serves these file bytes as the stream.
        shadowOf(a.contentResolver).registerInputStream(other, file.inputStream())
        // Nulled so that the width check proves a fresh decode.
        session.bitmap = null
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(other))
        // The stream path is decoded unsampled, so the full 640 width comes through.
        assertEquals(640, session.bitmap!!.width)
        assertEquals(GenerateImageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
