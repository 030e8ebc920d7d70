package com.brametia.quotesgenerator.host

import android.app.Application
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The app's Application under Robolectric (robolectric.properties): lays storage out as a device
 * does, one external storage for the whole run with the public folders such as Pictures inside
 * it, where the manifest's FileProvider (which keeps its root once found) finds the saved images.
 */
class HostApplication : Application() {
    init {
        val storage = File("target/external-storage").absoluteFile.toPath()
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
    }
}
