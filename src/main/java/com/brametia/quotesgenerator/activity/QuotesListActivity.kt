/*
 * Shows five fixed entries in a vertical RecyclerView under a toolbar titled Quotes Categories.
 * The list and this activity go to QuotesCategoryListAdapter, which decides what a tap on a row
 * does.
 */
package com.brametia.quotesgenerator.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.adapters.QuotesCategoryListAdapter
import com.brametia.quotesgenerator.models.QuotesCategoryList

/**
 * Lists the quote categories followed by "My Files".
 */
class QuotesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.title = "Quotes Categories"

        // The positions 0..3 are the category index read by QuotesActivity and ImageAdapter, so
        // this order must stay: inspirational, friendship, love, motivational.
        val list = arrayListOf(
            QuotesCategoryList("Inspirational", R.drawable.inspirational_one),
            QuotesCategoryList("Friendship", R.drawable.friendship_one),
            QuotesCategoryList("Love", R.drawable.love_one),
            QuotesCategoryList("Motivational", R.drawable.motivational_one),
            QuotesCategoryList("My Files", R.drawable.inspirational_two)
        )

        val rvQuotesCategoryList = findViewById<RecyclerView>(R.id.rv_quotes_category_list)
        // Without a layout manager the RecyclerView lays out no rows at all.
        rvQuotesCategoryList.layoutManager = LinearLayoutManager(this)
        rvQuotesCategoryList.adapter = QuotesCategoryListAdapter(this, list)
    }
}
