/*
 * Holds one app entry read from JSON by Gson, each property filled from the snake_case key named
 * in its SerializedName annotation.
 */
package com.brametia.quotesgenerator.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InstallApp(
        @Expose
        @SerializedName("app_name")
        var app_name: String,
        @Expose
        @SerializedName("package_name")
        var package_name: String,
        @Expose
        @SerializedName("image")
        var image: String,
        @Expose
        @SerializedName("app_url")
        var app_url: String,@Expose
        @SerializedName("description")
        var description: String,


        )
