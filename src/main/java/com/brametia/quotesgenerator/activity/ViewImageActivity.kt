/*
 * Shows a saved image whose file path arrives in the "image_name" extra. The user can share that
 * image, or share a text link to the app's store page. At creation it reads banner settings from
 * SessionManager and, when both the id and the key are stored, adds at most one banner view
 * (AppLovin, AdMob, a clickable custom image or Facebook) to the customLinear layout. It then
 * wires up the toolbar, the navigation drawer and its menu. The decoded bitmap and the share-image
 * button both use the one path read in onCreate.
 */
package com.brametia.quotesgenerator.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.bumptech.glide.Glide
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.utils.Constants
import com.google.android.gms.ads.AdRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import java.io.File

class ViewImageActivity : AppCompatActivity() {
    /**
     * lateinit and assigned only in the "admob" branch, so it stays uninitialised when any other
     * key is stored.
     */
    lateinit var mAdView: com.google.android.gms.ads.AdView
    /**
     * Nullable and assigned only in the "facebook" branch.
     */
    var adView: com.facebook.ads.AdView? = null
    lateinit var sessionManager: SessionManager
    /**
     * Serves as the AdMob ad unit id and as the Facebook placement id; the AppLovin and custom
     * branches do not read it.
     */
    var bannerId: String? = null
    var bannerKey: String? = null
    lateinit var applovin: AppLovinAdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)
        sessionManager = SessionManager(this@ViewImageActivity)
        bannerId = sessionManager.getStringValue("banner_id")
        bannerKey = sessionManager.getStringValue("ad_key")
        // Both values are read every time but used only in the "custom" branch: the image as the
        // Glide source and the link as the click target.
        val customImage = sessionManager.getStringValue("customBannerImage")
        val customLink = sessionManager.getStringValue("customBannerLink")
        // The key comparisons are exact and case-sensitive, so a missing value or an unmatched key
        // such as "AdMob" leaves customLinear empty.
        if (bannerId != null && bannerKey != null) {
                if (bannerKey.equals("applovin")){
                    // The AppLovin view is built from the size alone, without bannerId, and starts
                    // loading right after it is attached.
                    applovin = AppLovinAdView(AppLovinAdSize.BANNER, this@ViewImageActivity)
                    val linearLayout: LinearLayout = findViewById(R.id.customLinear)
                    linearLayout.addView(applovin)
                    applovin.loadNextAd()
                }else if (bannerKey.equals("admob")) {
                // The size and unit id are set before loadAd, since the AdMob view needs both
                // before it can request an ad.
                mAdView = com.google.android.gms.ads.AdView(this@ViewImageActivity)
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER)
            mAdView.setAdUnitId(bannerId)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            val linearLayout: LinearLayout = findViewById(R.id.customLinear)
            linearLayout.addView(mAdView)
        } else if (bannerKey.equals("custom")) {
            val imageView = ImageView(this@ViewImageActivity)
            // The height of 150 is passed as raw pixels, so the banner's physical height changes
            // with screen density.
            val lp =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150)
            lp.gravity = Gravity.CENTER
            imageView.layoutParams = lp
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this@ViewImageActivity).load(customImage).into(imageView)
            // A tap opens customLink with ACTION_VIEW, and the system picks the handling app,
            // usually a browser.
            imageView.setOnClickListener {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(customLink)
                )
                startActivity(browserIntent)
            }
            findViewById<LinearLayout>(R.id.customLinear).addView(imageView)
        } else if (bannerKey.equals("facebook")) {
            // The Facebook view takes bannerId as its placement and a fixed 50-dp height; the !!
            // below holds because adView was just assigned.
            adView = com.facebook.ads.AdView(
                this@ViewImageActivity, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )
            findViewById<LinearLayout>(R.id.customLinear).addView(adView)
            adView!!.loadAd()
                }
            }


        // The toolbar becomes the support action bar before its title and navigation icon are set.
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setTitle("Favorites")
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener {

            startActivity(Intent(this@ViewImageActivity, MyImagesActivity::class.java))
            finish()


        })

        // Links drawer d1 to the toolbar; both overrides only call super.
        val actionBarDrawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this@ViewImageActivity, findViewById(R.id.d1),
            findViewById(R.id.toolbar),
            R.string.drawer_open,
            R.string.drawer_close
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }



        actionBarDrawerToggle.isDrawerIndicatorEnabled = true
        // The drawer arrow is tinted white so it shows against the toolbar.
        actionBarDrawerToggle.drawerArrowDrawable.setColor(Color.WHITE)
        findViewById<DrawerLayout>(R.id.d1).addDrawerListener(actionBarDrawerToggle)
        // syncState runs after the listener is added, so the indicator matches whether the drawer
        // starts open or closed.
        actionBarDrawerToggle.syncState()
        findViewById<NavigationView>(R.id.nv).setNavigationItemSelectedListener(
            object : NavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(item: MenuItem): Boolean {

                    // Favorite, account and other-apps each start an activity and finish this one.
                    // About shows a dialog, rate opens the store page, and share runs the
                    // Constants ad call and then a text chooser. Any other id does nothing here.
                    when (item.itemId) {
                        R.id.favorite -> {
                            startActivity(
                                Intent(
                                    this@ViewImageActivity,
                                    MyImagesActivity::class.java
                                )
                            )
                            finish()
                        }
                        R.id.account -> {
                            startActivity(
                                Intent(
                                    this@ViewImageActivity,
                                    QuotesListActivity::class.java
                                )
                            )
                            finish()
                        }
                        R.id.nav_about_us -> {
                            Constants.showAboutUsDialog(this@ViewImageActivity)
                            // The drawer is also closed again after the when block, so this branch
                            // closes it twice.
                            findViewById<DrawerLayout>(R.id.d1).closeDrawers()
                        }

                        R.id.nav_rate -> {
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data =
                                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                            startActivity(i)
                        }

                        R.id.nav_share -> {
                            // The Constants ad call runs before the share chooser starts.
                            Constants.intersititalAdLoadFavorite(this@ViewImageActivity)
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(
                                Intent.EXTRA_TEXT,
                                "Hey! checkout this fantastic app to create own motivational pictures:\nhttps://play.google.com/store/apps/details?id=" + packageName
                            )
                            intent.type = "text/plain"
                            startActivity(Intent.createChooser(intent, "Choose Any One"))
                        }

                        R.id.nav_other_apps -> {
                            startActivity(
                                Intent(
                                    this@ViewImageActivity,
                                    OtherAppsActivity::class.java
                                )
                            )
                            finish()
                        }

                    }
                    // Runs for every item, including ones that just finished this activity;
                    // returning true marks the item as handled.
                    findViewById<DrawerLayout>(R.id.d1).closeDrawer(Gravity.START)
                    return true
                }
            }
        )



        val view = findViewById<ImageView>(R.id.iv_display_image)
        // The extra holds a filesystem path. decodeFile returns null when the file can't be
        // decoded, and the ImageView then shows nothing.
        val filename = intent.getStringExtra("image_name")
        val d = BitmapFactory.decodeFile(filename)
        view.setImageBitmap(d)


        // Shares only the store link as plain text, not the displayed image.
        findViewById<AppCompatImageButton>(R.id.btn_share_app).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey! checkout this fantastic app to create own motivational pictures at:\nhttps://play.google.com/store/apps/details?id=" + packageName
                )
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, "Choose Any One"))
            }
        })

        findViewById<MaterialButton>(R.id.btn_share_image).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                val share = Intent(Intent.ACTION_SEND)
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser open as its own document task in
                // recents.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                share.type = "image/*"
                // getUriForFile works only when the "$packageName.fileprovider" authority matches
                // a declared FileProvider whose configured paths cover this file; otherwise it
                // throws. filename!! throws if the "image_name" extra was absent.
                share.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this@ViewImageActivity, "$packageName.fileprovider", File(filename!!))
                )
                // Grants the receiving app read access to the content URI, since it cannot open
                // this app's file directly.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, "Share Image Using"))
            }
        })


    }
}
