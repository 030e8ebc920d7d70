/*
 * Keeps shared editing state (bitmaps, quote text, positions and colour) in one lazily created
 * Session that getInstance hands to every caller.
 */
package com.brametia.quotesgenerator.utils

import android.graphics.Bitmap
import android.graphics.Color

class Session{
    var bitmap: Bitmap? = null
    var quotes: String? = null
    var new_quotes: String? = null
    var image: Bitmap? =null
    var position: Int = 0
    /**
     * These two are nullable but start at 0, not null.
     */
    var imageResId: Int? =0
    var imagePosition: Int? =0
    var color: Int =Color.RED

    companion object {

        private var session: Session? = null

        @JvmStatic
        fun getInstance(): Session {
            if (session == null) {
                session = Session()
            }
            return session!!
        }
    }
}
