/*
 * Drives GenerateImageActivity through its bottom navigation bar. Each bar item opens a dialog,
 * which the helpers fetch from ShadowDialog, fill in and confirm with the positive button. The
 * results are then read back from the screen and from the Session. Before each test, the Session
 * fields the activity reads are reset, and the activity is built with a quote and a drawable id as
 * extras. Touches are built as MotionEvents with one or two finger pointers.
 */
package com.brametia.quotesgenerator

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.view.MotionEvent
import android.view.MotionEvent.*
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brametia.quotesgenerator.activity.GenerateImageActivity
import com.brametia.quotesgenerator.colorpicker.ColorPickerDialog
import com.brametia.quotesgenerator.utils.Session
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GenerateImageActivityTest {
    /**
     * This is the instance Session.getInstance returns. The test sets values on it before the
     * build and asserts what the activity writes back into it.
     */
    private val session = Session.getInstance()
    private lateinit var a: GenerateImageActivity
    private val tv get() = a.findViewById<TextView>(R.id.tv_text)
    private val et get() = a.findViewById<TextView>(R.id.et_new_text)

    @Before
    fun start() {
        session.quotes = "Love conquers all."; session.new_quotes = null; session.bitmap = null
        // color starts at red, so the picker test's expected hue of 90 differs from the starting
        // value.
        session.position = 0; session.imagePosition = 2; session.color = Color.RED
        a = Robolectric.buildActivity(GenerateImageActivity::class.java, Intent()
            .putExtra("quote_name_select", "Love conquers all.")
            .putExtra("quote_name_select_position", R.drawable.love_one)).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun bar(item: Int): Dialog {
        // Selecting the item runs its listener. idle lets anything the listener posted to the main
        // looper run before the newest dialog is fetched.
        a.findViewById<BottomNavigationView>(R.id.bottom_nv).selectedItemId = item
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun ok(d: Dialog) {
        (d as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun ownText(text: String) {
        val d = bar(R.id.action_text)
        d.findViewById<EditText>(R.id.et_quote_name).setText(text)
        ok(d)
    }

    /**
     * xy holds one x,y pair per pointer, so two floats make one pointer and four floats make two.
     */
    private fun ev(action: Int, vararg xy: Float): MotionEvent {
        val n = xy.size / 2
        val props = Array(n) { PointerProperties().apply { id = it; toolType = TOOL_TYPE_FINGER } }
        val coords = Array(n) { PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        // Pointer ids equal their indices. The times, meta state, button state, device, edge
        // flags, source and flags are all zero, and the precision is 1.
        return obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun editorShowsQuoteTakesOwnTextFontAndDeletesIt() {
        assertEquals("Love conquers all.", tv.text.toString())
        assertNotNull(a.findViewById<ImageView>(R.id.imageView1).drawable)
        ownText("My own words")
        assertEquals("My own words", et.text.toString())
        assertEquals(View.VISIBLE, et.visibility)
        val rv = bar(R.id.action_font).findViewById<RecyclerView>(R.id.rv_font_list)
        idle()
        // The font list must have 20 entries. Position 18 is scrolled into view first, because a
        // RecyclerView has holders only for the rows it has laid out.
        assertEquals(20, rv.adapter!!.itemCount)
        rv.scrollToPosition(18)
        idle()
        val font = rv.findViewHolderForAdapterPosition(18)!!.itemView as TextView
        assertEquals("Ride MyBike Pro", font.text.toString())
        font.performClick()
        assertEquals(18, session.position)
        assertEquals(Typeface.createFromAsset(a.assets, "ridembike_pro.ttf"), tv.typeface)
        a.findViewById<View>(R.id.sticker_delete_btn).performClick()
        // The delete button asks for confirmation. Confirming hides the text field and empties
        // both the field and Session.new_quotes.
        ok(ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, et.visibility)
        assertEquals("", et.text.toString())
        assertEquals("", session.new_quotes)
    }

    @Test
    fun emptyOwnQuoteIsRefused() {
        // An empty entry is refused with a toast. The field stays hidden and new_quotes stays
        // null, as start left it.
        ownText("")
        assertEquals("Please Enter Some Quote", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, et.visibility)
        assertNull(session.new_quotes)
    }

    @Test
    fun colorTouchedOnPickerIsAppliedOnOk() {
        val d = bar(R.id.action_color) as ColorPickerDialog
        val picker = d.colorPickerView
        // The width must be positive so that width / 4 is a real touch position.
        assertTrue(picker.width > 0)
        // A touch a quarter of the way across at y 0 gives hue 0.25 × 360 = 90 and value 1 − 0 =
        // 1. The expected color is therefore HSV(90, 1, 1).
        picker.dispatchTouchEvent(ev(ACTION_DOWN, picker.width / 4f, 0f))
        ok(d)
        val expected = Color.HSVToColor(floatArrayOf(90f, 1f, 1f))
        assertEquals(expected, session.color)
        assertEquals(expected, tv.currentTextColor)
    }

    @Test
    fun oneFingerDragsFrameTwoFingersScaleAndRotateText() {
        val frame = a.findViewById<View>(R.id.frame_move)
        // The drag expects the frame to move by the finger's change: (40 − 10, 30 − 10) = (30,
        // 20).
        frame.dispatchTouchEvent(ev(ACTION_DOWN, 10f, 10f))
        frame.dispatchTouchEvent(ev(ACTION_MOVE, 40f, 30f))
        assertEquals(30f, frame.translationX, 0.01f)
        assertEquals(20f, frame.translationY, 0.01f)
        tv.dispatchTouchEvent(ev(ACTION_DOWN, 0f, 0f))
        // This is ACTION_POINTER_DOWN with index 1 in the pointer-index bits, which puts the
        // second finger at (100, 0).
        tv.dispatchTouchEvent(ev(ACTION_POINTER_DOWN or (1 shl ACTION_POINTER_INDEX_SHIFT), 0f, 0f, 100f, 0f))
        // The second finger moves to (0, 200). The distance grows from 100 to 200, so the scale
        // doubles, and the angle goes from 0° to 90°, so the rotation is 90.
        tv.dispatchTouchEvent(ev(ACTION_MOVE, 0f, 0f, 0f, 200f))
        assertEquals(2f, tv.scaleX, 0.01f)
        assertEquals(2f, tv.scaleY, 0.01f)
        assertEquals(90f, tv.rotation, 0.01f)
    }
}
