/*
 * Shows a start screen whose button opens QuotesListActivity after one second and closes this
 * screen. On creation it initializes several ad SDKs and then sends two asynchronous requests
 * keyed by the package name. One request stores ad settings in SharedPreferences through
 * SessionManager. The other fills a three-column grid of app entries. Both callbacks ignore
 * network failures and swallow exceptions, leaving the screen as it was.
 */
package com.brametia.quotesgenerator.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinSdk
import com.brametia.indiahistory.Api.RestClient
import com.brametia.indiahistory.Database.SessionManager
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.AppAdapterMain
import com.brametia.quotesgenerator.models.AdModel
import com.brametia.quotesgenerator.models.DataArrayList
import com.brametia.quotesgenerator.models.InstallApp
import com.brametia.quotesgenerator.models.InstallAppModel
import com.brametia.quotesgenerator.utils.AudienceNetworkInitializeHelper
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {
    lateinit var sessionManager: SessionManager
    var installapplist : ArrayList<InstallApp> = ArrayList()
    var admodelList : ArrayList<DataArrayList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        //Setting Admob
        MobileAds.initialize(this)
        AppLovinSdk.initializeSdk(this)
        AudienceNetworkAds.initialize(this)
        AudienceNetworkInitializeHelper.initialize(this);

        val toolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolabar)
        toolbar.title = "Try New App"
        // This is assigned before getAdid is called, because that method's callback writes through
        // this lateinit field.
        sessionManager = SessionManager(this)
        val btnStart:MaterialButton = findViewById(R.id.btn_start)
        val loadingSpinner: ProgressBar = findViewById(R.id.loading_spinner)
        btnStart.setOnClickListener {
            // One launch only: a second tap within the delay schedules no other.
            btnStart.isEnabled = false
            loadingSpinner.visibility = View.VISIBLE
            // Handler() takes the current thread's looper, which is the main thread inside a click
            // listener, so the launch runs on the UI thread 1000 ms later.
            Handler().postDelayed({
                val intent = Intent(this@MainActivity, QuotesListActivity::class.java)
                startActivity(intent)
                // Finishing removes this screen from the back stack, so pressing Back from the
                // quotes list does not return here.
                finish()
            }, 1000)
        }

        getAdid()

        // This request runs alongside the one from getAdid, and their responses can arrive in
        // either order. On Android, Retrofit delivers callbacks on the main thread, so views are
        // touched directly.
        RestClient.getClient.getAllApps(packageName,"Arvind").enqueue(object : Callback<InstallAppModel> {
            override fun onResponse(call: Call<InstallAppModel>, response: Response<InstallAppModel>) {
                if (response.isSuccessful) {
                    try {
                        val status = response.body()!!.status
                        Log.d("status", "" + status)
                        // The status is compared as a string, so any other value, including a null
                        // one, leaves the grid empty.
                        if (status=="true"){
                            // A null body or a list that is not an ArrayList throws here, and the
                            // empty catch below drops the error.
                            installapplist = response.body()!!.dataList as ArrayList<InstallApp>
                            // The layout manager and adapter are set only when there are entries;
                            // otherwise the RecyclerView keeps no adapter.
                            if (installapplist.isNotEmpty()) {
                                findViewById<RecyclerView>(R.id.rv_listapp).layoutManager = GridLayoutManager(this@MainActivity, 3)
                                findViewById<RecyclerView>(R.id.rv_listapp).adapter = AppAdapterMain(this@MainActivity,installapplist)
                            }
                        }
                    }catch (e : Exception){}
                }
            }
            // A failed request is ignored, and the grid simply stays empty.
            override fun onFailure(call: Call<InstallAppModel>, t: Throwable) {
            }
        })
    }
    /**
     * Fetches the ad configuration and saves each field under fixed keys, which can be read back
     * with SessionManager.getStringValue.
     */
    fun getAdid(){
        RestClient.getClient.getadid(packageName,"Arvind").enqueue(object : Callback<AdModel> {
            override fun onResponse(call: Call<AdModel>, response: Response<AdModel>) {
                if (response.isSuccessful) {
                    try {
                        val status = response.body()!!.status
                        Log.d("status", "" + status)
                        if (status=="true"){
                            admodelList = response.body()!!.dataList as ArrayList<DataArrayList>
                            // Every entry writes the same eight keys, so the last entry wins. For
                            // example, two entries leave the second one's banner_id stored. Each
                            // write commits synchronously.
                            for (i in 0 until admodelList.size){
                                sessionManager.setStringValue("ad_key",admodelList[i].type)
                                sessionManager.setStringValue("banner_id",admodelList[i].banner_id)
                                sessionManager.setStringValue("fullScreenId",admodelList[i].fullscreen_id)
                                sessionManager.setStringValue("nativeId",admodelList[i].native_id)
                                sessionManager.setStringValue("customBannerImage",admodelList[i].custom_banner_image)
                                sessionManager.setStringValue("customBannerLink",admodelList[i].custom_banner_url)
                                sessionManager.setStringValue("customFullScreenImage",admodelList[i].custom_fullscreen_image)
                                sessionManager.setStringValue("customFullScreenLink",admodelList[i].custom_fullscreen_url)
                            }
                        }
                    } catch (e : Exception){

                    }
                }
            }
            // On failure nothing is written, so any values saved by an earlier run stay in place.
            override fun onFailure(call: Call<AdModel>, t: Throwable) {
            }
        })
    }
}
