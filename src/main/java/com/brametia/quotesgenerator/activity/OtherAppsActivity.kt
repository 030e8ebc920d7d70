/*
 * Shows a screen listing other apps, with a top banner, a toolbar, a navigation drawer and a share
 * button. onCreate does all the work in order: it reads the ad settings saved in SessionManager,
 * builds the one banner those settings select, wires the toolbar and drawer, and starts an
 * asynchronous Retrofit call. When that call succeeds, the returned apps are placed in a
 * two-column grid. installapplist is the only state shared between onCreate and the network
 * callback.
 */
package com.brametia.quotesgenerator.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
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
import com.brametia.indiahistory.Api.RestClient
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.AppAdapter
import com.brametia.quotesgenerator.models.InstallApp
import com.brametia.quotesgenerator.models.InstallAppModel
import com.brametia.quotesgenerator.utils.Constants
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.material.navigation.NavigationView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtherAppsActivity : AppCompatActivity() {
    /**
     * Starts empty and is replaced, not appended to, by the list from a successful response before
     * the adapter is built from it.
     */
    var installapplist = ArrayList<InstallApp>()
    lateinit var mAdView: com.google.android.gms.ads.AdView
    lateinit var applovin: AppLovinAdView
    /**
     * Filled from SessionManager in onCreate; both must be non-null for any banner to be shown.
     */
    var bannerId: String? = null
    var bannerKey: String? = null
    var adView: AdView? = null
    lateinit var sessionManager: SessionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_apps)
        sessionManager = SessionManager(this)
        bannerId = sessionManager.getStringValue("banner_id")
        bannerKey = sessionManager.getStringValue("ad_key")
        Constants.intersititalAdLoadFavorite(this)
        val customImage = sessionManager.getStringValue("customBannerImage")
        val customImageLink = sessionManager.getStringValue("customBannerLink")
        // Only one banner type is built, chosen by bannerKey, and it is added to customLinear. If
        // either value is null, or the key matches none of the four branches, no banner is added.
        // The custom branch never reads bannerId but still needs it to be non-null.
        if (bannerId != null && bannerKey != null) {
            if (bannerKey == "applovin") {
                applovin = AppLovinAdView(AppLovinAdSize.BANNER, this)
                val linearLayout = findViewById<LinearLayout>(R.id.customLinear)
                linearLayout.addView(applovin)
                applovin.loadNextAd()
            } else if (bannerKey == "admob") {
                mAdView = com.google.android.gms.ads.AdView(this)
                mAdView.adSize = AdSize.BANNER
                // The outer check has already ruled out null, so the !! cannot throw here.
                mAdView.adUnitId = bannerId!!
                val adRequest =
                        AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                val linearLayout = findViewById<LinearLayout>(R.id.customLinear)
                linearLayout.addView(mAdView)
            } else if (bannerKey == "custom") {
                val imageView = ImageView(this)
                val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        150
                )
                params.gravity = Gravity.CENTER
                imageView.layoutParams = params
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(customImage).into(imageView)
                // A tap opens the saved link with ACTION_VIEW. The link is read once in onCreate,
                // so later changes to the session value do not affect this listener.
                imageView.setOnClickListener {
                    val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(customImageLink))
                    startActivity(intent)
                }
                findViewById<LinearLayout>(R.id.customLinear).addView(imageView)
            } else if (bannerKey == "facebook") {
                // The Facebook banner is held in the nullable adView field, so the !! below
                // depends on this assignment running first.
                adView = AdView(this, bannerId!!, com.facebook.ads.AdSize.BANNER_HEIGHT_50)

                // Add the banner to its container
                findViewById<LinearLayout>(R.id.customLinear).addView(adView)

                // Request an ad
                adView!!.loadAd()
            }
        }
        // setSupportActionBar must run before the drawer toggle is built, because the toggle takes
        // this same toolbar.
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setTitle("Other Related Apps")
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // Going back opens QuotesListActivity and calls finish(), so this screen is removed from
        // the back stack.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            startActivity(Intent(this@OtherAppsActivity, QuotesListActivity::class.java))
            finish()
        }
        // The two overrides only call super, so the toggle keeps its default open and close
        // behaviour.
        val actionBarDrawerToggle: ActionBarDrawerToggle =
                object : ActionBarDrawerToggle(
                        this, findViewById(R.id.d1), findViewById(R.id.toolbar),
                        R.string.drawer_open, R.string.drawer_close
                ) {
                    override fun onDrawerClosed(view: View) {
                        super.onDrawerClosed(view)
                    }

                    override fun onDrawerOpened(drawerView: View) {
                        super.onDrawerOpened(drawerView)
                    }
                }
        actionBarDrawerToggle.isDrawerIndicatorEnabled = true
        actionBarDrawerToggle.drawerArrowDrawable.color = Color.WHITE
        findViewById<DrawerLayout>(R.id.d1).addDrawerListener(actionBarDrawerToggle)
        // syncState runs after the listener is added, so the indicator matches the drawer's
        // current open or closed state.
        actionBarDrawerToggle.syncState()
        findViewById<NavigationView>(R.id.nv).setNavigationItemSelectedListener(object :
                NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // An item id not listed here starts nothing, yet the drawer still closes and the
                // selection is still reported as handled. The other-apps item starts another copy
                // of this activity without finishing the current one.
                when (item.itemId) {
                    R.id.favorite -> startActivity(Intent(this@OtherAppsActivity, MyImagesActivity::class.java))
                    R.id.account -> startActivity(Intent(this@OtherAppsActivity, QuotesListActivity::class.java))
                    R.id.nav_about_us -> Constants.showAboutUsDialog(this@OtherAppsActivity)
                    R.id.nav_rate -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val link =
                                "http://play.google.com/store/apps/details?id=$packageName"
                        intent.data = Uri.parse(link)
                        startActivity(intent)
                    }
                    R.id.nav_share -> {
                        val i = Intent()
                        i.action = Intent.ACTION_SEND
                        i.putExtra(Intent.EXTRA_TEXT,
                                "Hey! checkout this fantastic app to create own motivational pictures:\n" + "https://play.google.com/store/apps/details?id=" + packageName)
                        i.type = "text/plain"
                        startActivity(Intent.createChooser(i, "Choose Any One"))
                    }
                    R.id.nav_other_apps -> {
                        startActivity(Intent(this@OtherAppsActivity, OtherAppsActivity::class.java))
                    }
                }
                // Returning true marks the tapped item as selected in the NavigationView.
                findViewById<DrawerLayout>(R.id.d1).closeDrawer(GravityCompat.START)
                return true
            }
        })
        // enqueue runs the request off the main thread. On Android, Retrofit delivers the
        // callbacks on the main thread, which lets onResponse reach views directly.
        RestClient.getClient.getAllApps(packageName, "Jordan").enqueue(
                object : Callback<InstallAppModel?> {
                    override fun onResponse(
                            call: Call<InstallAppModel?>,
                            response: Response<InstallAppModel?>
                    ) {
                        if (response.isSuccessful) {
                            // Any exception thrown while reading the body, including a failed cast
                            // of dataList, is caught here and the grid is left without an adapter.
                            try {
                                // status is compared as the string "true". A null body or null
                                // status fails this test without throwing.
                                if (response.body()?.status == "true") {
                                    installapplist = response.body()!!.dataList as ArrayList<InstallApp>
                                    // An empty list leaves the RecyclerView with no layout manager
                                    // or adapter, so nothing is drawn.
                                    if (!installapplist.isEmpty()) {
                                        val recyclerView =
                                                findViewById<RecyclerView>(R.id.rv_other_apps)

                                        val gridLayoutManager =
                                                GridLayoutManager(this@OtherAppsActivity, 2)
                                        recyclerView.layoutManager = gridLayoutManager
                                        val appAdapter =
                                                AppAdapter(this@OtherAppsActivity, installapplist)
                                        recyclerView.adapter = appAdapter
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }

                    // A network or conversion failure does nothing, so the screen keeps only its
                    // banner, toolbar and drawer.
                    override fun onFailure(call: Call<InstallAppModel?>, t: Throwable) {}
                }
        )
        // Sends the same kind of text/plain share as the drawer's share item, only with slightly
        // different wording, through a chooser titled "Choose Any One".
        val img_share = findViewById<AppCompatImageButton>(R.id.img_share)
        img_share.setOnClickListener(View.OnClickListener {
            val i = Intent()
            i.action = Intent.ACTION_SEND
            i.putExtra(Intent.EXTRA_TEXT,
                    "Hey! checkout this fantastic app to create own motivational pictures at:\n" + "https://play.google.com/store/apps/details?id=" + packageName)
            i.type = "text/plain"
            startActivity(Intent.createChooser(i, "Choose Any One"))
        })
    }
}
