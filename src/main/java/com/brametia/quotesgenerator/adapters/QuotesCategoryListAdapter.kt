/*
 * Shows the quote categories as rows, each with a name and a circular thumbnail. A click on the
 * "My Files" row opens MyImagesActivity. A click on any other row stores the row index in
 * Session.getInstance().imagePosition and calls Constants.intersititalAdLoadFavorite. It then
 * opens QuotesActivity with the category name and position as extras.
 */
package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView

import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.activity.MyImagesActivity
import com.brametia.quotesgenerator.activity.QuotesActivity
import com.brametia.quotesgenerator.models.QuotesCategoryList
import com.brametia.quotesgenerator.utils.Constants
import com.brametia.quotesgenerator.utils.Session
import com.google.android.material.textview.MaterialTextView

class QuotesCategoryListAdapter (
    val mcontext: Context,
            val quotesCategoryList : List<QuotesCategoryList>
) : RecyclerView.Adapter<QuotesCategoryListAdapter.QuotesCategoryListViewHolder>() {

    inner class QuotesCategoryListViewHolder(itemview: View) :
        RecyclerView.ViewHolder(itemview) {

        var tv_quotes_category_name: MaterialTextView = itemview.findViewById(R.id.tv_category_name)
        var imagePhoto: AppCompatImageView = itemview.findViewById(R.id.iv_listPhoto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuotesCategoryListViewHolder {
        val view=LayoutInflater.from(mcontext).inflate(R.layout.quotes_category_list,parent,false)
        return QuotesCategoryListViewHolder(view)
    }

    override fun getItemCount(): Int = quotesCategoryList.size


    /**
     * The click listener captures the position and category from this bind. A click therefore acts
     * on the row as it was when last bound.
     */
    override fun onBindViewHolder(holder: QuotesCategoryListViewHolder, position: Int) {
        val category = quotesCategoryList[position]

        holder.tv_quotes_category_name.text=category.quotes_category_name
        val categoryImage=category.quotesImage
        // quotesImage is treated as a drawable resource id and decoded into a full bitmap on every
        // bind.
        val bitmap = BitmapFactory.decodeResource(mcontext.resources,
            categoryImage)
        val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mcontext.resources, bitmap)
        // Setting isCircular clips the bitmap to a circle, with the diameter taken from its
        // shorter side.
        roundedBitmapDrawable.isCircular = true

        holder.imagePhoto.setImageDrawable(roundedBitmapDrawable)

        holder.itemView.setOnClickListener {

            // This is an exact, case-sensitive comparison against the display name. A name
            // differing only in case or spacing takes the QuotesActivity path.
            if(category.quotes_category_name=="My Files"){
                val intent = Intent(mcontext, MyImagesActivity::class.java)
                mcontext.startActivity(intent)
            }else {
                val session = Session.getInstance()
                // ImageAdapter maps this index 0..3 to its image arrays, so the category order
                // here decides which images are shown. Indices above 3 give ImageAdapter an empty
                // grid.
                session.imagePosition = position
                Constants.intersititalAdLoadFavorite(mcontext)

                val intent = Intent(mcontext, QuotesActivity::class.java)
                intent.putExtra("quotes_category_name", category.quotes_category_name)
                // The index is sent both through the session above and as this extra.
                intent.putExtra("quotes_category_position", position)
                mcontext.startActivity(intent)
            }
        }

    }


}
