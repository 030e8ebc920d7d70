package com.brametia.quotesgenerator.models

/**
 * One quote's text and the person who said it.
 */
data class Quote(val quote: String, val person: String)
