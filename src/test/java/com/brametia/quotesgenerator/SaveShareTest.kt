/*
 * Shared helpers for the image tests, plus Robolectric tests of the editor's done, share and back
 * paths. cleanQuoteStudioFolder deletes the folder that saves land in, so a test sees only its own
 * file. openEditorToSave seeds Session and the intent extras the way the image grid does, then
 * makes the editor visible so the layout being captured has a non-zero size. Results are checked
 * on disk, in toasts, in started intents, and in whether the activity is finishing.
 */
package com.brametia.quotesgenerator

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.brametia.quotesgenerator.activity.GenerateImageActivity
import com.brametia.quotesgenerator.activity.QuotesListActivity
import com.brametia.quotesgenerator.utils.FileUtils
import com.brametia.quotesgenerator.utils.Session
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The folder the editor saves into and My images reads, emptied. */
internal fun cleanQuoteStudioFolder(): File {
    // Deletes the folder but does not recreate it, so the returned path may not exist yet.
    // deleteRecursively also removes a plain file that stands at that path.
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FileUtils.FOLDER_NAME)
    dir.deleteRecursively()
    return dir
}

/** The shared [intent] offers [file] as a readable content URI, not as a raw path. */
internal fun assertSharesFile(file: File, intent: Intent) {
    val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("content", uri.scheme)
    // Checks the read-grant bit in the flags mask, since the receiver would need it to open the
    // URI.
    assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    // Reading through the resolver proves the URI resolves to exactly the file's bytes.
    val bytes = RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    assertArrayEquals(file.readBytes(), bytes)
}

/** Opens the editor as QuotesImageActivity does, laid out. */
internal fun openEditorToSave(): GenerateImageActivity {
    // Clears any camera or gallery bitmap and any edited quote that another test may have left
    // behind.
    Session.getInstance().apply { quotes = "Keep going"; new_quotes = null; position = 0; bitmap = null }
    val intent = Intent(RuntimeEnvironment.getApplication(), GenerateImageActivity::class.java)
        .putExtra("quote_name_select", "Keep going")
        .putExtra("quote_name_select_position", R.drawable.inspirational_one)
    val activity = Robolectric.buildActivity(GenerateImageActivity::class.java, intent).setup().visible().get()
    // The capture is taken from this layout, so it must have been measured. The visible() call
    // above is what makes that happen.
    assertTrue(activity.findViewById<RelativeLayout>(R.id.relative).width > 0)
    return activity
}

@RunWith(RobolectricTestRunner::class)
class SaveShareTest {
    /**
     * Assigned by clean() before each test.
     */
    private lateinit var dir: File

    @Before
    fun clean() { dir = cleanQuoteStudioFolder() }

    @Test
    fun doneSavesCapturedImageAndOpensCategories() {
        val activity = openEditorToSave()
        val relative = activity.findViewById<RelativeLayout>(R.id.relative)
        shadowOf(activity).clickMenuItem(R.id.action_done)

        val saved = dir.listFiles()!!.single()
        val bmp = BitmapFactory.decodeFile(saved.path)
        // The saved image must have the layout's exact pixel size.
        assertEquals(relative.width to relative.height, bmp.width to bmp.height)
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(QuotesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // A successful done must empty the session quote.
        assertEquals("", Session.getInstance().quotes)
    }

    @Test
    fun shareSavesThenOffersTheFileInAChooser() {
        val activity = openEditorToSave()
        shadowOf(activity).clickMenuItem(R.id.action_share)

        val saved = dir.listFiles()!!.single()
        // Share may start more than one activity. The sequence pops started intents until the
        // first null, and single() fails unless exactly one of them is a chooser.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.action == Intent.ACTION_CHOOSER }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        assertSharesFile(saved, send)
    }

    @Test
    fun failedSaveStaysWithoutSuccessOrShare() {
        dir.parentFile!!.mkdirs()
        // A plain file now stands where the folder should be, so the folder can't be created and
        // saving fails.
        dir.writeText("not a folder")
        val activity = openEditorToSave()
        shadowOf(activity).clickMenuItem(R.id.action_done)
        // Share after a failed save must not offer a chooser either.
        shadowOf(activity).clickMenuItem(R.id.action_share)

        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        // A failed save keeps the quote in the session.
        assertEquals("Keep going", Session.getInstance().quotes)
        // Saving a bitmap under a name that a folder holds gives no path, and no crash.
        dir.delete(); dir.mkdirs()
        assertEquals("", FileUtils.saveBitmap(FileUtils.FOLDER_NAME, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun backCancelStaysAndDontSaveLeavesWithoutSaving() {
        val activity = openEditorToSave()
        // Presses back, clicks the given dialog button, then idles the looper so any posted work
        // runs before the checks.
        fun answer(button: Int) {
            activity.onBackPressed()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The negative button must keep the editor open and start nothing.
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The neutral button must leave without saving: the activity finishes, the category list
        // opens and the quote is cleared.
        answer(AlertDialog.BUTTON_NEUTRAL)
        assertTrue(activity.isFinishing)
        assertEquals(QuotesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("", Session.getInstance().quotes)
        // isNullOrEmpty also passes when the folder was never created.
        assertTrue(dir.listFiles().isNullOrEmpty())
    }
}
