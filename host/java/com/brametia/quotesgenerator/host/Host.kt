package com.brametia.quotesgenerator.host

import com.brametia.quotesservice.QuotesService
import java.net.BindException
import java.net.URI

/**
 * The host's side of running the app under Robolectric, as a device would: it starts the
 * quotes-service replacement from stubs/ where the quotes.base_url setting points, and makes
 * Retrofit take its Android behaviour, which hands the service's answers to the main thread.
 */
object Host {
    fun start() {
        // Retrofit looks for Android by this name of the VM; Robolectric runs on the JVM's.
        System.setProperty("java.vm.name", "Dalvik")
        try {
            QuotesService.start(URI(System.getProperty("quotes.base_url")).port)
        } catch (e: BindException) {
            // Already serving in this process.
        }
    }
}
