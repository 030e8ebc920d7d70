/*
 * Parsed response holding status, message and the data array, each entry mapped by Gson to a
 * DataArrayList.
 */
package com.brametia.quotesgenerator.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdModel(
    @SerializedName("data")
    @Expose
    var dataList : List<DataArrayList>,
    @SerializedName("status")
    @Expose
    var status: String,
    @SerializedName("message")
    @Expose
    var message: String

)
