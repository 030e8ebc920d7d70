/*
 * Wraps a single image path; data class equality compares the path.
 */
package com.brametia.quotesgenerator.models

data class ImageList(
    val path: String
)
