/*
 * Pairs the text of one quote with the credited person.
 */
package com.brametia.quotesgenerator.models

data class QuotesList(val quotes: String, val quotes_person: String)
