/*
 * Pairs a quote category name with an Int image value.
 */
package com.brametia.quotesgenerator.models

data class QuotesCategoryList(val quotes_category_name: String, val quotesImage:Int)
