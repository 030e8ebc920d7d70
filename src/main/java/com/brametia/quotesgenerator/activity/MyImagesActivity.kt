/*
 * Shows the picture files saved in one folder under the shared Pictures directory as a
 * three-column grid, with a banner ad, a toolbar, a navigation drawer and a share button around
 * it. All the work happens in onCreate. It reads the banner settings from SessionManager and picks
 * one banner provider by the stored key, adding that provider's view to the customLinear
 * container. It then sets up the toolbar and drawer. Last, it lists the folder's files into
 * imageList and hands that list to EditorImageListAdapter. The listing is built once, in onCreate
 * only.
 */
package com.brametia.quotesgenerator.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.bumptech.glide.Glide
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.EditorImageListAdapter
import com.brametia.quotesgenerator.models.ImageList
import com.brametia.quotesgenerator.utils.Constants
import com.brametia.quotesgenerator.utils.FileUtils
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.material.navigation.NavigationView

import java.io.File

@Suppress("DEPRECATION")
class MyImagesActivity : AppCompatActivity() {
    /**
     * Holds one ImageList per file name found in the folder. The same list instance is passed to
     * the adapter, so the grid reads exactly these entries.
     */
    var imageList = ArrayList<ImageList>()
    /**
     * Result of listFiles on the image folder. It is null when the folder does not exist or cannot
     * be listed, which leaves imageList empty.
     */
    var files: Array<File>? = null
    private var imagesadapter: EditorImageListAdapter? = null
    /**
     * Facebook banner view, assigned only when the stored key is "facebook".
     */
    var adView: AdView? = null
    /**
     * Ad unit or placement id from settings. Only the admob and facebook branches read it.
     */
    var bannerId: String? = null
    var bannerKey: String? = null
    lateinit var sessionManager: SessionManager
    /**
     * mAdView and applovin are lateinit and are assigned only in their own branch, so reading the
     * other one would throw UninitializedPropertyAccessException.
     */
    lateinit var mAdView: com.google.android.gms.ads.AdView
    lateinit var applovin: AppLovinAdView

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_images)
        val context = this
        sessionManager = SessionManager(context)
        // Both the id and the key must be non-null, otherwise no banner of any kind is added.
        bannerId =  sessionManager.getStringValue("banner_id")
        bannerKey =  sessionManager.getStringValue("ad_key")
        Constants.intersititalAdLoadFavorite(context)
        val img = sessionManager.getStringValue("customBannerImage")
        val link = sessionManager.getStringValue("customBannerLink")
        // Banner provider is chosen by the stored ad key
        if (bannerId != null && bannerKey != null) {
            // Key matches are exact and case-sensitive. A key such as "AdMob" or any unknown value
            // falls through every branch and adds no banner.
            if (bannerKey.equals("applovin")) {
                val applovinBannerAd = AppLovinAdSize.BANNER
                applovin = AppLovinAdView(applovinBannerAd, context)
                val linearLayout = findViewById<LinearLayout>(R.id.customLinear)
                linearLayout.addView(applovin)
                applovin.loadNextAd()
            } else if (bannerKey.equals("admob")) {
                mAdView = com.google.android.gms.ads.AdView(context)
                mAdView.setAdSize(AdSize.BANNER)
                mAdView.adUnitId = bannerId
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                val linearLayout = findViewById<LinearLayout>(R.id.customLinear)
                linearLayout.addView(mAdView)
            } else if (bannerKey.equals("custom")) {
                val customImageView = ImageView(context)
                // The height of 150 is in pixels, not dp, so the banner's visible height changes
                // with screen density.
                val imageParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        150
                    )
                imageParams.gravity = Gravity.CENTER
                customImageView.layoutParams = imageParams
                customImageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                Glide.with(this)
                    .load(img)
                    .into(customImageView)
                // Tapping the custom banner hands the stored link to whatever app handles
                // ACTION_VIEW for that URI.
                customImageView.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                    startActivity(intent)
                }
                val linearLayout = findViewById<LinearLayout>(R.id.customLinear)
                linearLayout.addView(customImageView)
            } else if (bannerKey.equals("facebook")) {
                adView = AdView(
                    context, bannerId,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50
                )
                val linearLayout = findViewById<LinearLayout>(R.id.customLinear)
                linearLayout.addView(adView)
                adView!!.loadAd()
            }
        }
        // The toolbar is made the action bar before the drawer toggle is built, because the toggle
        // is bound to that same toolbar.
        setSupportActionBar(
            findViewById<Toolbar>(R.id.toolbar)
        )
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "Quotes List"
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // Back navigation starts a new QuotesListActivity instead of finishing this one, so this
        // screen stays on the back stack underneath.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            val intent = Intent(this, QuotesListActivity::class.java)
            startActivity(intent)
        }
        var toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.d1),
            toolbar,
            R.string.drawer_open,
            R.string.drawer_close) {}

        // Enabling the drawer indicator replaces the back arrow set just above with the hamburger
        // icon that the toggle controls.
        toggle.isDrawerIndicatorEnabled = true
        toggle.drawerArrowDrawable.color = Color.WHITE

        findViewById<DrawerLayout>(R.id.d1).addDrawerListener(toggle)
        // syncState, run after the listener is added, makes the indicator match the drawer's
        // current open or closed state.
        toggle.syncState()
        findViewById<NavigationView>(R.id.nv).setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.account -> {
                    val intent = Intent(this, QuotesListActivity::class.java)
                    startActivity(intent)
                }
                R.id.favorite -> {
                    // Selecting favorite starts another instance of this same activity on top of
                    // the current one.
                    val intent = Intent(this, MyImagesActivity::class.java)
                    startActivity(intent)
                }
                R.id.nav_about_us -> {
                    Constants.showAboutUsDialog(this)
                    val drawer = findViewById<DrawerLayout>(R.id.d1)
                    drawer.closeDrawers()
                }
                R.id.nav_other_apps -> {
                    val intent = Intent(this, OtherAppsActivity::class.java)
                    startActivity(intent)
                }
                R.id.nav_rate -> {
                    val appStoreIntent = Intent(Intent.ACTION_VIEW)
                    appStoreIntent.data = Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    startActivity(appStoreIntent)

                }
                R.id.nav_share -> {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey! checkout this fantastic app to create own motivational pictures:\n" + "https://play.google.com/store/apps/details?id=" + packageName
                    )
                    sendIntent.type = "text/plain"
                    startActivity(Intent.createChooser(sendIntent, "Choose Any One"))
                }
            }

            // The drawer closes after every selection, including ids not matched above. Returning
            // true marks the item as handled.
            findViewById<DrawerLayout>(R.id.d1).closeDrawer(GravityCompat.START)
            true
        }


        // Sends the same share text through the same chooser as nav_share, reached from a button
        // instead of the drawer.
        findViewById<AppCompatImageButton>(R.id.btn_share_app).setOnClickListener {
            var sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey! checkout this fantastic app to create own motivational pictures:\n" + "https://play.google.com/store/apps/details?id=" + packageName
            )
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, "Choose Any One"))
        }


        imageList.clear()
        val filename = ArrayList<String>()


        // Images are read from Pictures/FOLDER_NAME in public external storage.
        // getExternalStoragePublicDirectory is deprecated, and the class-level Suppress silences
        // that warning.
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString()
        val directory = File(path, FileUtils.FOLDER_NAME)
        files = directory.listFiles()

        if (files != null) {
            // filename grows in step with the loop, so filename[i] is always the name just added.
            // For example, three files give indices 0 to 2 and three ImageList entries, in the
            // order listFiles returns, which is not sorted.
            for (i in files!!.indices) {
                filename.add(files!![i].name)
                val image = ImageList(filename[i])
                imageList.add(image)
            }
        }

        // With no files the RecyclerView gets no layout manager or adapter, so the grid area stays
        // blank.
        if (imageList.isEmpty()) {
            imageList.clear()
        } else {
            // Three columns per row. setHasFixedSize tells the RecyclerView that changes to its
            // items do not change its own size.
            findViewById<RecyclerView>(R.id.rv_editing_images).layoutManager = GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.rv_editing_images).setHasFixedSize(true)
            imagesadapter = EditorImageListAdapter(this, imageList)
            findViewById<RecyclerView>(R.id.rv_editing_images).adapter = imagesadapter
            imagesadapter!!.notifyDataSetChanged()
        }
    }

}
