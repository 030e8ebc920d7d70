/*
 * Builds a quote picture on screen: a background image with a movable, editable text overlay,
 * which it then saves to a file or shares. The background comes from a drawable resource id in the
 * launching intent, or from the bitmap held in the shared Session when that id is 0. The bottom
 * navigation opens text, font and color dialogs. Font and color go to et_text while its cursor is
 * visible, and to tvText otherwise. Saving captures relativeLayout as a PNG file, clears the
 * Session fields and returns to QuotesListActivity. Sharing saves first, then sends that file
 * through a FileProvider URI.
 */
package com.brametia.quotesgenerator.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.FontStyleAdapter
import com.brametia.quotesgenerator.colorpicker.ColorPickerDialog
import com.brametia.quotesgenerator.utils.Constants
import com.brametia.quotesgenerator.utils.FileUtils
import com.brametia.quotesgenerator.utils.Session
import com.example.win8.quotegenerator.TouchEvent.MultiTouchListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Session is the state shared with other screens: position, quotes, new_quotes, bitmap, color and
 * imageResId are read at startup, changed by the dialogs, and reset on save or discard.
 */
class GenerateImageActivity : AppCompatActivity() {

    private var selectedQuote: String? = null
    private var ownQuote: String? = null
    private var typeface: Typeface? = null
    private var position: Int? = 0
    /**
     * 0 means the intent carried no drawable, so the background falls back to session.bitmap.
     */
    private var image_id: Int? = 0
    private var quote: String? = null
    private var file: File? = null
    private var bitmap: Bitmap? = null

    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var ic_cancel: AppCompatImageView
    lateinit var relativeLayout: RelativeLayout
    lateinit var imageView: AppCompatImageView
    lateinit var frame_move: FrameLayout
    lateinit var frame_edit: FrameLayout
    lateinit var btn_ok: Button
    /**
     * Holds the capture of relativeLayout made by the latest save.
     */
    lateinit var bitmap_new: Bitmap
    lateinit var dialog: AlertDialog.Builder
    /**
     * Created once in onCreate and reset before each save, so one stream serves repeated saves.
     */
    lateinit var bytearrayoutputstream: ByteArrayOutputStream
    lateinit var session: Session

    /**
     * These views live in the companion, so they are shared by every instance of this activity and
     * reassigned on each onCreate.
     */
    companion object {
        lateinit var et_text: AppCompatEditText
        lateinit var tvText: MaterialTextView
        lateinit var tvnewText: MaterialTextView
        lateinit var alertDialog: AlertDialog
        /**
         * Display names, matched by index to style_ttf below; both lists hold 20 entries, so index
         * 10 shows "Existence Light" and loads existence_light.otf.
         */
        var style: ArrayList<String> = arrayListOf(
            "Arial",
            "Calibri",
            "Candra",
            "Consals",
            "Ebrima",
            "Georgica",
            "Impact",
            "Kokila",
            "Beyond Wonderland",
            "Emojione Android",
            "Existence Light",
            "Beapraw",
            "Blanch Condenses Inline",
            "CF Revolution",
            "Flavors",
            "Geo",
            "Lovelo Line Light",
            "Mistral",
            "Ride MyBike Pro",
            "Windsong"
        )

        /**
         * Asset file names passed to Typeface.createFromAsset; a Session.position outside 0..19
         * throws IndexOutOfBoundsException.
         */
        var style_ttf: ArrayList<String> = arrayListOf(
            "arial.ttf",
            "calibri.ttf",
            "candra.ttf",
            "consals.ttf",
            "ebrima.ttf",
            "georgica.ttf",
            "impact.ttf",
            "kokila.ttf",
            "beyond_wonderland.ttf",
            "emojione_android.ttf",
            "existence_light.otf",
            "bearpaw.ttf",
            "blanch_condensed_inline.ttf",
            "cf_revolution.ttf",
            "flavors.ttf",
            "geo.ttf",
            "lovelo_line_light.ttf",
            "mistral.ttf",
            "ridembike_pro.ttf",
            "windsong.ttf"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_image)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        toolbar.title = "Quotes"

        session = Session.getInstance()

        imageView = findViewById(R.id.imageView1)
        relativeLayout = findViewById(R.id.relative)
        tvText = findViewById(R.id.tv_text)
        et_text = findViewById(R.id.et_new_text)
        bottomNavigationView = findViewById(R.id.bottom_nv)
        ic_cancel = findViewById(R.id.sticker_delete_btn)
        frame_move = findViewById(R.id.frame_move)
        frame_edit = findViewById(R.id.frame_edit)

        // Each of the two views gets its own MultiTouchListener instance, so their touch handling
        // keeps separate state.
        frame_move.setOnTouchListener(MultiTouchListener())
        tvText.setOnTouchListener(MultiTouchListener())

        // Tapping the background removes the border and delete icon and hides the et_text cursor,
        // which makes tvText the target of later font and color changes.
        relativeLayout.setOnClickListener {
            frame_move.setBackgroundResource(0)
            ic_cancel.visibility = View.GONE
            et_text.isClickable = true
            et_text.isCursorVisible = false
        }

        et_text.isCursorVisible = false

        position = this.session.position
        Log.d("position_1", "" + position)

        // The font chosen earlier is stored as an index in Session.position and loaded from assets
        // when the screen opens.
        typeface = Typeface.createFromAsset(assets, style_ttf[position!!])

        tvText.typeface = (typeface)

        // Returning true marks the tapped item as handled; any other id returns false.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.action_text -> {
                    showEditTextDialog()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.action_font -> {
                    showFontDialog()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.action_color -> {
                    showColorPickerDialog()
                    return@setOnNavigationItemSelectedListener true
                }
            }
            return@setOnNavigationItemSelectedListener false
        }

        quote = intent
            .getStringExtra("quote_name_select")

        image_id = intent
            .getIntExtra("quote_name_select_position", 0)

        Log.d("quote_name", "" + quote)
        Log.d("quote_image", "" + image_id)


        // Given a resource id such as R.drawable.x, the picture is copied by drawQuote; with 0 the
        // stored session bitmap is shown as is.
        if (image_id != 0) {
            drawQuote(imageView, image_id!!)

        } else {
            imageView.setImageBitmap(session.bitmap)
        }

        // Restores both texts from Session, so edits made before leaving the screen come back.
        ownQuote = session.new_quotes
        et_text.setText(ownQuote)

        selectedQuote = session.quotes
        tvText.text = selectedQuote

        // Tapping et_text shows the border and delete icon and turns its cursor on, which sends
        // font and color changes to et_text.
        et_text.setOnClickListener {
            frame_move.visibility = View.VISIBLE
            frame_move.setBackgroundResource(R.drawable.background_border)
            ic_cancel.visibility = View.VISIBLE
            et_text.setBackgroundResource(0)
            et_text.isClickable = true
            et_text.isEnabled = true
            et_text.isCursorVisible = true

        }

        // Confirming the delete empties and hides et_text and clears both quote strings in
        // Session, so they are not restored later.
        ic_cancel.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Delete Or Not")
            builder.setIcon(R.drawable.ic_launcher_foreground)
            builder.setMessage("Do you want to Delete this? ")
            builder.setPositiveButton("Delete") { _, _ ->
                et_text.setText("")
                et_text.visibility = View.GONE
                ic_cancel.setVisibility(View.GONE)

                session.quotes=""
                session.new_quotes=""
            }
            builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

        bytearrayoutputstream = ByteArrayOutputStream()

    }

    /**
     * Decodes the resource, draws it onto a new ARGB_8888 bitmap of the same width and height,
     * keeps that copy in the bitmap field and shows it in the given ImageView.
     */
    private fun drawQuote(mImageView: ImageView, img_id: Int) {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val bm = BitmapFactory.decodeResource(resources, img_id)
        bitmap =
            Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap!!)
        canvas.drawBitmap(bm, 0f, 0f, null)
        val paint = TextPaint()
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 40.toFloat()
        paint.typeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC)
        mImageView.setImageBitmap(bitmap!!)
    }

    /**
     * Before the capture, the cursor, border and delete icon are hidden so they do not show in the
     * saved image; this order must stay ahead of loadBitmapFromView.
     */
    private fun saveOnclick() {
        // The ad call runs only when a "fullScreenId" value is stored.
        if (SessionManager(this).getStringValue("fullScreenId") != null) {
            Constants.intersititalAdLoadFavorite(this)
        }

        et_text.setCursorVisible(false)
        frame_move.setBackgroundResource(0)
        et_text.setBackgroundResource(0)
        ic_cancel.setVisibility(View.GONE)

        bitmap_new = loadBitmapFromView(relativeLayout)

        // PNG is lossless, so the quality value 60 has no effect on the output. The stream is
        // emptied first, as a failed save keeps this screen for another try.
        bytearrayoutputstream.reset()
        bitmap_new.compress(Bitmap.CompressFormat.PNG, 60, bytearrayoutputstream)

        // The target file comes from FileUtils.genEditFile; the field keeps it for the share
        // action.
        file = FileUtils.genEditFile()

        try {
            file!!.createNewFile()

            FileOutputStream(file).use { it.write(bytearrayoutputstream.toByteArray()) }

        } catch (e: Exception) {
            e.printStackTrace()
            // Nothing was saved: the editing state and this screen stay, and no file is shared.
            file = null
            Toast.makeText(this, "Image Not Saved", Toast.LENGTH_LONG).show()
            return
        }

        // Session is cleared only after the write succeeded, so a failed save loses nothing.
        session.quotes = ""
        session.new_quotes = ""
        session.bitmap = null
        session.imageResId = 0
        session.position = 0

        Toast.makeText(this, "Image Saved Successfully", Toast.LENGTH_LONG).show()

        // A new QuotesListActivity is started and this screen finishes, so back does not return to
        // the editor.
        val intent = Intent(this, QuotesListActivity::class.java)
        startActivity(intent)

        finish()
    }

    /**
     * Renders the view at its current size onto a fresh bitmap; a view not yet laid out has width
     * or height 0, and Bitmap.createBitmap then throws IllegalArgumentException.
     */
    fun loadBitmapFromView(v: View): Bitmap {

        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // Lays the view out again at its current bounds, so drawing uses the present positions of
        // its children.
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(c)
        return b
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }


    /**
     * Share and done both save first; share then needs the file field set by saveOnclick.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.action_share -> {

                saveOnclick()
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey! checkout this fantastic app to create own motivational pictures at: https://play.google.com/store/apps/details?id=${this.packageName}"
                )
                // saveOnclick sets file to null when writing fails, so the share chooser is
                // skipped and the item still counts as handled.
                val fileWithinMyDir: File = file ?: return true
                // The authority string must match a FileProvider declared with that name, or
                // getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", fileWithinMyDir)
                intent.type = "image/*"
                // The read grant lets the receiving app open the content URI without storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(intent, "Share image using"))

                true
            }
            R.id.action_done -> {
                saveOnclick()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows the font list in a dialog; the font applied is whichever index Session.position holds
     * when OK is pressed.
     */
    private fun showFontDialog() {
        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.dialog_recycler, null)

        dialog =
            AlertDialog.Builder(this@GenerateImageActivity)
        dialog.setView(alertLayout)
        dialog.setCancelable(false)
        dialog.setTitle("Select Font Style")

        // The target is picked when OK is pressed: et_text if its cursor is visible, else tvText.
        // The typeface field is updated as well, so later text edits reuse this font.
        dialog.setPositiveButton("OK") { dialog2, _ ->

            if (et_text.isCursorVisible) {

                val position = session.position
                typeface = Typeface.createFromAsset(
                    this.assets,
                    style_ttf[position]
                )

                et_text.typeface = (typeface)
            } else {
                val position = session.position
                typeface = Typeface.createFromAsset(
                    this.assets,
                    style_ttf[position]
                )

                tvText.typeface = (typeface)
            }
            dialog2.dismiss()
        }

        val rv_font_list = alertLayout.findViewById<RecyclerView>(R.id.rv_font_list)
        rv_font_list.layoutManager = LinearLayoutManager(this)
        // The adapter gets the display names; their indexes line up with style_ttf.
        rv_font_list.adapter =
            FontStyleAdapter(this@GenerateImageActivity, style)

        // The dialog is created from the builder, then made cancelable, which replaces the
        // builder's setCancelable(false).
        alertDialog = dialog.create()
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    /**
     * Starts from the last color saved in Session, applies the pick to et_text or tvText by the
     * same cursor rule, and stores it for the next dialog and for text edits.
     */
    private fun showColorPickerDialog() {
        val initialColor = session.color
        ColorPickerDialog(this, initialColor, object : ColorPickerDialog.OnColorSelectedListener {
            override fun onColorSelected(color: Int) {
                if (et_text.isCursorVisible) {
                    et_text.setTextColor(color)

                } else {
                    tvText.setTextColor(color)
                }

                session.color = color
            }
        }).show()
    }

    /**
     * Shows a dialog prefilled with the current et_text text; a non-empty entry replaces the own
     * quote.
     */
    private fun showEditTextDialog() {

        val li = layoutInflater
        val dialogView = li.inflate(R.layout.et_font, null)

        dialog =
            AlertDialog.Builder(this@GenerateImageActivity)

        dialog.create()
        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.setTitle("Enter Your Quote")

        val et_quote_name = dialogView.findViewById<EditText>(R.id.et_quote_name)
        et_quote_name.setText(et_text.text.toString())

        dialog.setPositiveButton("Ok") { _, _ ->

            if (et_quote_name.text.toString().equals("")) {
                Toast.makeText(this@GenerateImageActivity, "Please Enter Some Quote", Toast.LENGTH_SHORT).show()
            } else {
                // The text is stored in Session first, so it is restored if the screen is
                // recreated.
                session.new_quotes = et_quote_name.text.toString()
                val new_quotes = session.new_quotes

                val color = session.color

                frame_move.setBackgroundResource(R.drawable.background_border)
                frame_move.visibility = View.VISIBLE
                et_text.visibility = (View.VISIBLE)
                ic_cancel.visibility = View.VISIBLE
                et_text.setPadding(20, 10, 20, 20)
                // Both views take the current typeface field, so the new text keeps the last font
                // chosen.
                tvText.setTypeface(typeface)
                et_text.setText(new_quotes)
                // The color comes from Session, so the new text keeps the last picked color.
                et_text.setTextColor(color)
                et_text.setTypeface(typeface)
                alertDialog.dismiss()
            }

        }

        alertDialog = dialog.create()
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    /**
     * Back asks whether to save: Save runs the normal save, Cancel stays, and Don't Save discards.
     */
    override fun onBackPressed() {

        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle("Save Or Not")
            setIcon(R.drawable.ic_launcher_foreground)
            setMessage("Do you want to save this? ")
            setPositiveButton("Save") { _, _ ->
                saveOnclick()

            }
            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            // Discarding clears the same Session fields a successful save clears, so the next
            // editor opens empty, then returns to the list.
            setNeutralButton("Don't Save") { _, _ ->

                session.quotes = ""
                session.new_quotes = ""
                session.bitmap = null
                session.imageResId = 0
                session.position = 0

                val intent = Intent(this@GenerateImageActivity, QuotesListActivity::class.java)
                startActivity(intent)
                finish()
            }

        }

        builder.show()

    }

}
