/*
 * Holds one entry of the response's data array, each field read by Gson from the snake_case key
 * named in its SerializedName. Banner, fullscreen and native each get an id plus a custom image
 * and URL pair, alongside type, company, order and timestamp fields.
 */
package com.brametia.quotesgenerator.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, order included, so comparing order values directly compares text: "10"
 * sorts before "2" unless they are converted to numbers first.
 */
data class DataArrayList(

        @SerializedName("id")
        @Expose
        var id : String,
        @SerializedName("app_id")
        @Expose
        var app_id : String,
        @SerializedName("type")
        @Expose
        var type : String,
        @SerializedName("ad_company_name")
        @Expose
        var ad_company_name : String,
        @SerializedName("banner_id")
        @Expose
        var banner_id : String,
        @SerializedName("custom_banner_image")
        @Expose
        var custom_banner_image : String,
        @SerializedName("custom_banner_url")
        @Expose
        var custom_banner_url : String,
        @SerializedName("fullscreen_id")
        @Expose
        var fullscreen_id : String,
        @SerializedName("custom_fullscreen_image")
        @Expose
        var custom_fullscreen_image : String,
        @SerializedName("custom_fullscreen_url")
        @Expose
        var custom_fullscreen_url : String,
        @SerializedName("native_id")
        @Expose
        var native_id : String,
        @SerializedName("order")
        @Expose
        var order : String,
        @SerializedName("custom_native_image")
        @Expose
        var custom_native_image : String,
        @SerializedName("custom_native_url")
        @Expose
        var custom_native_url : String,
        @SerializedName("created_at")
        @Expose
        var created_at : String,
        @SerializedName("updated_at")
        @Expose
        var updated_at : String

)
