/*
 * Shows a grid of background images from ImageAdapter and opens GenerateImageActivity when the
 * user picks one, takes a camera photo or chooses a gallery picture. onCreate first adds a banner
 * to the customLinear container, choosing the kind from the stored ad_key value. It then sets up
 * the toolbar, the navigation drawer and the share button, and stores the incoming quote name on
 * the Session object. A tapped grid item's value, or the bitmap decoded in onActivityResult, is
 * written to Session before GenerateImageActivity starts. Camera and gallery results come back
 * through onActivityResult, which tells them apart by the request codes PICK_FROM_FILE and
 * CAMERA_PICK_CODE.
 */
package com.brametia.quotesgenerator.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.view.GravityCompat

import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.bumptech.glide.Glide
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.ImageAdapter
import com.brametia.quotesgenerator.utils.Constants
import com.brametia.quotesgenerator.utils.Session
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView

import kotlinx.android.synthetic.main.activity_quotes_image.*

import java.io.File

/**
 * Every picked image, whatever its source, ends up in the same place: a field on Session, followed
 * by a start of GenerateImageActivity.
 */
class QuotesImageActivity : AppCompatActivity() {

    lateinit var gridview: GridView
    lateinit var imageAdapter: ImageAdapter

    lateinit var ibCamera: MaterialButton
    lateinit var ibGallery: MaterialButton
    var quote_name: String? = null

    /**
     * Set only in onCreate from Session.getInstance(). The later `!!` uses in the grid listener
     * and in onActivityResult rely on onCreate having run first.
     */
    protected var session: Session? = null

    lateinit var sessionManager: SessionManager
    /**
     * bannerKey selects the ad network and bannerId supplies that network's unit or placement id.
     * Both are read from SessionManager in onCreate.
     */
    var  bannerKey:String?=null
    var  bannerId:String?=null

    lateinit var mAdView : com.google.android.gms.ads.AdView
    lateinit var applovin: AppLovinAdView
    var adView:com.facebook.ads.AdView? = null
    /**
     * onActivityResult uses these codes to tell which request a result answers, so the two values
     * must stay different.
     */
    private val PICK_FROM_FILE = 3
    private val CAMERA_PICK_CODE = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes_image)

        val context: Context = this@QuotesImageActivity

        sessionManager= SessionManager(context)

        bannerId = sessionManager.getStringValue("banner_id")
        bannerKey = sessionManager.getStringValue("ad_key")

        val customBannerImage : String? = sessionManager.getStringValue("customBannerImage")
        val customBannerImageUrl : String? = sessionManager.getStringValue("customBannerLink")

        // A banner is added only when both stored values are non-null. The comparisons below are
        // case-sensitive, so a key such as "AdMob" matches no branch and no banner is shown.
        if(bannerId!=null && bannerKey!=null) {
            if (bannerKey.equals("applovin", ignoreCase = false)) {

                // The AppLovin view takes only a standard banner size and no unit id here. It is
                // attached to customLinear and then asked for its first ad.
                applovin = AppLovinAdView(AppLovinAdSize.BANNER, context)

                val customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(applovin)

                applovin.loadNextAd()

            }else if (bannerKey.equals("admob", ignoreCase = false)) {
                // The AdMob view needs its size and unit id set before loadAd is called. Here the
                // view is attached after the request has started.
                mAdView = com.google.android.gms.ads.AdView(context)
                mAdView.setAdSize(AdSize.BANNER)
                mAdView.adUnitId = bannerId
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                val customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(mAdView)

            }else if (bannerKey.equals("custom", ignoreCase = false)) {


                val customIcon = ImageView(context)

                // Full width and a fixed height of 150, which LayoutParams reads as raw pixels, so
                // the banner's on-screen size changes with screen density.
                customIcon.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 150).apply {
                    gravity = Gravity.CENTER
                }
                customIcon.scaleType = ImageView.ScaleType.CENTER_CROP

                // Glide loads the image into the view asynchronously; a tap opens customBannerLink
                // as an ACTION_VIEW Uri.
                Glide.with(this)
                        .load(customBannerImage)
                        .into(customIcon)

                customIcon.setOnClickListener {
                    val uri = Uri.parse(customBannerImageUrl) // missing 'http://' will cause crashed
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }

                val customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(customIcon)
            }
            else if (bannerKey.equals("facebook", ignoreCase = false)) {
                // The Facebook banner uses bannerId as its placement id and the 50-high banner
                // size; loadAd runs after the view is attached.
                adView = com.facebook.ads.AdView(context, bannerId,
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                val customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(adView)
                adView!!.loadAd()
            }
        }

        setSupportActionBar(toolbar)
        toolbar.title = "Quotes Images"
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // The navigation icon starts QuotesActivity as a new activity instead of finishing this
        // one.
        toolbar.setNavigationOnClickListener {
            startActivity(Intent(this,QuotesActivity::class.java))
        }

        // The anonymous subclass overrides nothing. The toggle ties drawer d1 to the toolbar's
        // navigation button.
        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
                this,
                d1,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        ) {}
        toggle.setDrawerIndicatorEnabled(true)
        val drawerArrowDrawable: DrawerArrowDrawable = toggle.drawerArrowDrawable
        drawerArrowDrawable.setColor(Color.WHITE)
        d1.addDrawerListener(toggle)
        // syncState runs after the listener is registered, so the indicator matches the drawer's
        // current open or closed state.
        toggle.syncState()


        // Every branch, including ids not listed, falls through to closing the drawer and
        // returning true, so each selection counts as handled. The about-us branch also closes all
        // drawers on its own.
        nv.setNavigationItemSelectedListener (object :  NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.account -> {
                        startActivity(Intent(this@QuotesImageActivity,QuotesListActivity::class.java))
                    }
                    R.id.nav_about_us -> {
                        Constants.showAboutUsDialog(this@QuotesImageActivity)
                        d1.closeDrawers()
                    }
                    R.id.nav_rate -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The rate link is built from packageName, so it always points at the
                        // store page of the running app.
                        intent.data = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                        startActivity(intent)
                    }
                    R.id.nav_other_apps->{
                        startActivity(Intent(this@QuotesImageActivity, OtherAppsActivity::class.java))

                    }
                    R.id.favorite->{
                        startActivity(Intent(this@QuotesImageActivity, MyImagesActivity::class.java))
                    }
                    R.id.nav_share -> {
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.putExtra(Intent.EXTRA_TEXT,
                                "Hey! checkout this fantastic app to create own motivational pictures:\nhttps://play.google.com/store/" +
                                        "apps/details?id=${packageName}")
                        share.type = "text/plain"
                        startActivity(Intent.createChooser(share, "Choose Any One"))
                    }
                }
                d1.closeDrawer(GravityCompat.START)
                return true
            }
        })

        // Sends the same kind of plain-text share as the drawer's nav_share item, with slightly
        // different wording.
        btn_share_app.setOnClickListener {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_TEXT,
                    "Hey! checkout this fantastic app to create own motivational pictures at:\nhttps://play.google.com/store/" +
                            "apps/details?id=${packageName}")
            share.type = "text/plain"
            startActivity(Intent.createChooser(share, "Choose Any One"))
        }



        session = Session.getInstance()

        // quote_name is null when the starting intent has no "quotes_name" extra, and it is stored
        // on Session unchanged.
        quote_name = intent.getStringExtra("quotes_name")




        session!!.quotes = quote_name

        gridview = findViewById(R.id.grid_view)
        ibCamera = findViewById(R.id.ib_camera)
        ibGallery = findViewById(R.id.ib_gallery)


        // Instance of ImageAdapter
        imageAdapter = ImageAdapter(context)

        gridview.adapter = imageAdapter

        ibCamera.setOnClickListener { openCamera() }

        ibGallery.setOnClickListener { openGallery() }

        // Event for gridView
        gridview.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val intent = Intent(this@QuotesImageActivity,
                        GenerateImageActivity::class.java)
                intent.putExtra("quote_name_select", quote_name)
                intent.putExtra("quote_name_select_position", imageAdapter.getItemAsInt(position))
                session!!.imageResId = imageAdapter.getItemAsInt(position)
                startActivity(intent)
            }
        }

    }


    fun openCamera() {
        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap in the
        // result's "data" extra, which is what onActivityResult reads.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, CAMERA_PICK_CODE)

    }

    fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        startActivityForResult(Intent.createChooser(intent, "Select Picture:"), PICK_FROM_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, including a cancel, returns here before the request
        // code is checked.
        if (resultCode != Activity.RESULT_OK)
            return

        if (requestCode == PICK_FROM_FILE) {
            if (data != null) {
                val uri = data.data
                // getPath returns null when the provider has no DATA column or no row; in that
                // case the bitmap is decoded straight from the Uri's stream.
                val path = getPath(uri)
                // A provider that gives no file path still serves the picture's bytes.
                val bitmap = if (path != null) getPreview(path)
                        else contentResolver.openInputStream(uri!!)?.use { BitmapFactory.decodeStream(it) }
                // The bitmap may be null if decoding failed, and it is stored on Session unchanged
                // either way.
                session!!.bitmap = bitmap
                val intent = Intent(this@QuotesImageActivity, GenerateImageActivity::class.java)
                startActivity(intent)

            } else {
                Toast.makeText(applicationContext, "No Image Selected", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == CAMERA_PICK_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val extra = data.extras
                    // The camera thumbnail is read from the "data" extra and cast to Bitmap; a
                    // missing extras bundle throws at `!!`.
                    val bitmap = extra!!.get("data") as Bitmap
                    session!!.bitmap = bitmap
                    val intent = Intent(this@QuotesImageActivity, GenerateImageActivity::class.java)
                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext, "No Image Selected", Toast.LENGTH_SHORT).show()
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(applicationContext, "User cancelled image capture", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(applicationContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Decodes the file in two passes. The first pass reads only its dimensions; the second decodes
     * pixels downsampled by the longest side divided by 64. For example, a 4000x3000 file gives an
     * inSampleSize of 62. BitmapFactory rounds that down to 32, giving a 125x93 bitmap. Sides
     * shorter than 64 give 0, which the decoder treats as 1, meaning full size.
     */
    fun getPreview(path: String?): Bitmap? {

        val file = File(path!!)
        var bitmap: Bitmap?
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, bounds)
        // A file BitmapFactory cannot read leaves outWidth and outHeight at -1. That case returns
        // null before the second decode is attempted.
        if (bounds.outWidth == -1 || bounds.outHeight == -1) {
            return null
        }
        val originalSize = if (bounds.outHeight > bounds.outWidth) bounds.outHeight else bounds.outWidth
        val opts = BitmapFactory.Options()
        opts.inSampleSize = originalSize / 64
        bitmap = BitmapFactory.decodeFile(file.path, opts)
        return bitmap
    }

    fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Resolves the picked content Uri to a file path through the MediaStore DATA column. Only
        // the first row is read, and null means the provider gave no path. managedQuery ties the
        // cursor's lifetime to this activity.
        val cursor = managedQuery(uri, projection, null, null, null) ?: return null
        val column_index = cursor.getColumnIndex(projection[0])
        // getColumnIndex gives -1 when the DATA column is absent, and moveToFirst fails on an
        // empty result. Either case returns null, which sends onActivityResult to the stream
        // fallback.
        if (column_index == -1 || !cursor.moveToFirst()) return null
        return cursor.getString(column_index)
    }
}
