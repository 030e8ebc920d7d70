/*
 * Wraps a JSON response: Gson turns its data array into InstallApp entries and keeps the status
 * and message strings alongside.
 */
package com.brametia.quotesgenerator.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InstallAppModel(
        @Expose
        @SerializedName("data")
        var dataList: List<InstallApp>,
        @Expose
        @SerializedName("status")
        var status: String,
        @Expose
        @SerializedName("message")
        var message: String


        )
