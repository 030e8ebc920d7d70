/*
 * Lists quotes with their authors. A click on a row stores the quote text in
 * Session.getInstance().quotes and opens QuotesImageActivity, passing the same text as the
 * "quotes_name" extra.
 */
package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.activity.QuotesImageActivity
import com.brametia.quotesgenerator.models.QuotesList
import com.brametia.quotesgenerator.utils.Session
import com.google.android.material.textview.MaterialTextView

class QuotesListAdapter (
    val mcontext: Context,
    val quotesList : List<QuotesList>
) : RecyclerView.Adapter<QuotesListAdapter.QuotesListViewHolder>() {

    inner class QuotesListViewHolder(itemview: View) :
        RecyclerView.ViewHolder(itemview) {

        var tv_quotes: MaterialTextView = itemview.findViewById(R.id.tv_quotes)
        var tv_quotes_person_name: MaterialTextView = itemview.findViewById(R.id.tv_person_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuotesListViewHolder {
        val view=LayoutInflater.from(mcontext).inflate(R.layout.quotes_list,parent,false)
        return QuotesListViewHolder(view)
    }

    override fun getItemCount(): Int = quotesList.size

    override fun onBindViewHolder(holder: QuotesListViewHolder, position: Int) {
        val quote = quotesList[position]


        holder.tv_quotes.text=quote.quotes
        // A hyphen is prefixed to the author, so an author "Seneca" shows as "-Seneca". An empty
        // author shows as just "-".
        holder.tv_quotes_person_name.text = "-"+quote.quotes_person

        holder.itemView.setOnClickListener {

                val session = Session.getInstance()
                // The quote is handed over through two channels: the session field here and the
                // intent extra below.
                session.quotes = quote.quotes

                val intent = Intent(mcontext, QuotesImageActivity::class.java)
                // The receiving activity reads this text under the key "quotes_name".
                intent.putExtra("quotes_name", quote.quotes)
                mcontext.startActivity(intent)
        }

    }


}
