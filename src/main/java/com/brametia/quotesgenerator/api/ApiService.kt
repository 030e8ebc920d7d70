/*
 * Retrofit interface whose methods each send package_name and name as query parameters to a path
 * relative to the base URL, and return a Call typed with InstallAppModel or AdModel.
 */
package com.brametia.quotesgenerator.api

import com.brametia.quotesgenerator.models.AdModel
import com.brametia.quotesgenerator.models.InstallAppModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    @GET("getAllApps")
    fun getAllApps(@Query("package_name") packageName: String, @Query("name") name: String): Call<InstallAppModel>

    @GET("getadid")
    fun getadid(@Query("package_name") packageName: String, @Query("name") name: String): Call<AdModel>
}
