/*
 * Shows the quotes of one category, picked by the "quotes_category_position" intent extra, in a
 * RecyclerView, with a banner ad whose provider comes from values stored in SessionManager.
 * onCreate runs the steps in order: it builds the banner, then sets up the toolbar and navigation
 * drawer, then loads the category's Quote objects. It copies them into quotes_list as QuotesList
 * items and finally calls initView. initView needs quotes_list to be filled and both views to be
 * found first, so its call stays at the end of onCreate.
 */
package com.brametia.quotesgenerator.activity

import android.content.Intent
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.bumptech.glide.Glide
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.QuotesListAdapter
import com.brametia.quotesgenerator.data.QuotesData
import com.brametia.quotesgenerator.models.Quote
import com.brametia.quotesgenerator.models.QuotesList
import com.brametia.quotesgenerator.utils.Constants
import com.brametia.quotesgenerator.utils.Session
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import kotlinx.android.synthetic.main.activity_quotes.*

class QuotesActivity : AppCompatActivity() {
    // Starts at 0 and is replaced from the intent; a value outside 0..3 matches no branch below,
    // so quotes stays empty and the "no records" text is shown.
    var quotes_category_position : Int? = 0
    var quotes_category_name: String? = null
    var quotes: ArrayList<Quote?> = ArrayList<Quote?>()
    // Holds what the adapter displays: one QuotesList per Quote, in the same order as quotes.
    var quotes_list: ArrayList<QuotesList> = ArrayList<QuotesList>()
    lateinit var sessionManager: SessionManager
    lateinit var quotesListAdapter: QuotesListAdapter
    var session: Session? = null
    lateinit var rv_quotes_list: RecyclerView
    // Only the facebook branch assigns this, which is why it is nullable.
    var adView: com.facebook.ads.AdView?=null
    // Like applovin, this lateinit field is set only in its own provider branch; reading it when
    // another provider was chosen throws UninitializedPropertyAccessException.
    lateinit var mAdView: com.google.android.gms.ads.AdView
    var bannerId: String? = null
    var bannerKey: String? = null
    lateinit var applovin: AppLovinAdView
    lateinit var tv_no_records: MaterialTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes)

        sessionManager = SessionManager(this)

        // Both values must be non-null for any banner to be added. bannerKey is compared ignoring
        // case, so "AdMob" takes the admob branch, and a key matching no branch adds nothing to
        // customLinear.
        bannerId = sessionManager.getStringValue("banner_id")
        bannerKey = sessionManager.getStringValue("ad_key")
        // These two values are used only by the custom branch, as the image to load and the link
        // opened on tap.
        var customBannerImg = sessionManager.getStringValue("customBannerImage")
        var customBannerLink = sessionManager.getStringValue("customBannerLink")
        if (bannerId != null && bannerKey != null) {
            if (bannerKey.equals("applovin", true)) {
                // bannerId must be non-null to reach this branch, although the AppLovin view is
                // built from the size alone and does not take it.
                applovin = AppLovinAdView(AppLovinAdSize.BANNER, this)
                var customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(applovin)
                applovin.loadNextAd()
            } else if (bannerKey.equals("admob", true)) {
                mAdView = com.google.android.gms.ads.AdView(this)
                mAdView.adSize = AdSize.BANNER
                // The size and unit id are set before loadAd is called.
                mAdView.adUnitId = bannerId
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                var customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(mAdView)
            } else if (bannerKey.equals("custom", true)) {
                var adImageView = ImageView(this@QuotesActivity)
                // The height is given in raw pixels, 150 px, not dp, and the width fills
                // customLinear.
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150)
                layoutParams.gravity = Gravity.CENTER;
                adImageView.layoutParams = layoutParams
                adImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this@QuotesActivity)
                    .load(customBannerImg)
                    .into(adImageView)
                adImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The link is parsed at tap time from the value read in onCreate.
                        val uri = Uri.parse(customBannerLink)
                        val browser = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(browser)
                    }
                });
                var customLinear = findViewById<LinearLayout>(R.id.customLinear)
                customLinear.addView(adImageView)
            }else if (bannerKey.equals("facebook", true)) {
                 // Here bannerId is passed as the Facebook placement id, with a 50-high banner.
                 adView = AdView(this, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                val adContainer = findViewById<LinearLayout>(R.id.customLinear)
                adContainer.addView(adView)
                adView!!.loadAd()
            }
        }

        setSupportActionBar(toolbar)
        toolbar.title = "Quotes"
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // The back icon starts QuotesListActivity with a new Intent rather than calling finish.
        toolbar.setNavigationOnClickListener {
            val i=Intent(this, QuotesListActivity::class.java)
            startActivity(i)
        }

        // Both overrides only call super, so the toggle keeps its default open and close
        // behaviour.
        val toggle = object : ActionBarDrawerToggle(this, d1, toolbar, R.string.drawer_open, R.string.drawer_close
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }
        toggle.isDrawerIndicatorEnabled = true
        toggle.drawerArrowDrawable.color = Color.WHITE
        d1.addDrawerListener(toggle)
        // syncState matches the hamburger icon to the drawer's current open or closed state.
        toggle.syncState()
        nv.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {

            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.account -> {
                        val i = Intent(this@QuotesActivity, QuotesListActivity::class.java)
                        startActivity(i)
                    }
                    R.id.favorite -> {
                        val i = Intent(this@QuotesActivity, MyImagesActivity::class.java)
                        startActivity(i)
                    }
                    R.id.nav_other_apps -> {
                        val i = Intent(this@QuotesActivity, OtherAppsActivity::class.java)
                        startActivity(i)
                    }
                    R.id.nav_rate -> {
                        val i= Intent(Intent.ACTION_VIEW)
                        // Opens the store page for this app's own packageName.
                        i.data= Uri.parse("http://play.google.com/store/apps/details?id="+packageName)
                        startActivity(i)
                    }
                    R.id.nav_share -> {
                        val i=Intent()
                        i.action= Intent.ACTION_SEND
                        i.putExtra(Intent.EXTRA_TEXT,"Hey! checkout this fantastic app to create own motivational pictures at:\nhttps://play.google.com/store/apps/details?id=$packageName")
                        i.type="text/plain"
                        startActivity(Intent.createChooser(i,"Choose Any One"))
                    }
                    // About Us closes the drawers here and again at the closeDrawer call after the
                    // when.
                    R.id.nav_about_us -> {
                        Constants.showAboutUsDialog(this@QuotesActivity)
                        d1.closeDrawers()
                    }
                }
                // Every menu item, including ids matched by no branch, closes the drawer, and
                // returning true marks the item as selected.
                d1.closeDrawer(Gravity.START)
                return true
            }
        })

        // Shares a plain-text link to this app's store page through the system chooser.
        btn_share_app.setOnClickListener {
            val i=Intent()
            i.action= Intent.ACTION_SEND
            i.putExtra(Intent.EXTRA_TEXT,"Hey check out my app at:\nhttps://play.google.com/store/apps/details?id="+packageName)
            i.type="text/plain"
            startActivity(Intent.createChooser(i,"Choose Any One"))
        }

        rv_quotes_list=findViewById(R.id.rv_quotes_list)
        tv_no_records=findViewById(R.id.tv_no_records)

        quotes_category_name= intent.getStringExtra("quotes_category_name")
        // A missing extra defaults to 0, which loads the inspirational quotes.
        quotes_category_position= intent.getIntExtra("quotes_category_position", 0)

        // Category mapping: 0 inspirational, 1 friendship, 2 love, 3 motivational.
        when (quotes_category_position) {
            0 -> {
                quotes=QuotesData.getInspirationalData()
            }
            1 -> {
                quotes=QuotesData.getFriendshipData()
            }
            2 -> {
                quotes=QuotesData.getLoveData()
            }
            3 -> {
                quotes=QuotesData.getMotivationalData()
            }
        }

        // Every entry must be non-null, or the !! throws here and onCreate fails.
        for (i in quotes.indices) {
            val quote = quotes[i]!!.quote
            val person = quotes[i]!!.person
            quotes_list.add(QuotesList(quote, person))
            // The Session singleton's quotes field is overwritten on each pass, so with three
            // quotes it ends up holding the third quote's text. When quotes is empty the loop
            // never runs and session stays null.
            session = Session.getInstance()
            session!!.quotes=quote
        }

        initView()
    }
    // Shows either the empty message or the list, never both. In the empty case quotesListAdapter
    // is never assigned, so reading it later throws UninitializedPropertyAccessException.
    fun initView() {
        if (quotes_list.isEmpty()) {
            tv_no_records.visibility=View.VISIBLE
        } else {
            rv_quotes_list.layoutManager = LinearLayoutManager(this)
            // Tells the RecyclerView that its size does not depend on the adapter's contents, so
            // item changes skip a full re-measure.
            rv_quotes_list.setHasFixedSize(true)
            quotesListAdapter = QuotesListAdapter(this, quotes_list)
            rv_quotes_list.adapter = quotesListAdapter
        }
    }

}
