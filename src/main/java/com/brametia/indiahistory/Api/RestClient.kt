/*
 * Builds a Retrofit implementation of ApiService against the base URL from BuildConfigHelper,
 * using a lenient Gson parser and an OkHttp client that logs full request and response bodies.
 */
package com.brametia.indiahistory.Api

import com.brametia.quotesgenerator.api.ApiService
import com.brametia.quotesgenerator.utils.BuildConfigHelper
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {

    /**
     * This is a getter rather than a stored value, so each read creates a fresh Gson, OkHttp
     * client and Retrofit instance.
     */
    val getClient: ApiService
        get() {

            val gson = GsonBuilder()
                .setLenient()
                .create()

            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

            val retrofit = Retrofit.Builder()
                .baseUrl(BuildConfigHelper.Api.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            return retrofit.create(ApiService::class.java)
        }
}
