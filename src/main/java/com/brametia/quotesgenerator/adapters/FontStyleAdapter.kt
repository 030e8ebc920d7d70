/*
 * Lists font names, each drawn in its own font, and applies the tapped font to the text in
 * GenerateImageActivity. fontList supplies the labels and GenerateImageActivity.style_ttf supplies
 * the asset paths at the same index. The two must line up, and style_ttf must be at least as long
 * as fontList. A tap stores the position in the Session instance, reloads that typeface and closes
 * the activity's alertDialog.
 */
package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.activity.GenerateImageActivity
import com.brametia.quotesgenerator.utils.Session

class FontStyleAdapter(val mcontext: Context, val fontList: ArrayList<String>) : RecyclerView.Adapter<FontStyleAdapter.FontStyleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontStyleViewHolder {
        val view = LayoutInflater.from(mcontext).inflate(R.layout.tv_font, parent, false)
        return FontStyleViewHolder(view)
    }

    override fun onBindViewHolder(holder: FontStyleViewHolder, position: Int) {
        holder.name.text = fontList[position]
        // The font asset is loaded again on every bind. A path that names no asset makes
        // createFromAsset throw.
        val typeface = Typeface.createFromAsset(mcontext.assets, GenerateImageActivity.style_ttf[position])
        holder.name.typeface = typeface

        holder.itemView.setOnClickListener(View.OnClickListener {
            val instance = Session.getInstance()
            instance.position = position

            // This reads back the position just stored in the Session instance, so it loads the
            // same asset as the bind above.
            val typef = Typeface.createFromAsset(mcontext.assets, GenerateImageActivity.style_ttf[instance.position])
            // Apply the font to whichever text is currently being edited
            if (GenerateImageActivity.et_text.isCursorVisible) {
                GenerateImageActivity.et_text.setTypeface(typef)
                GenerateImageActivity.alertDialog.dismiss()
            } else {
                // When et_text shows no cursor, the font goes to tvText instead, and both branches
                // close alertDialog.
                GenerateImageActivity.tvText.setTypeface(typef)
                GenerateImageActivity.alertDialog.dismiss()
            }
        })
    }

    override fun getItemCount(): Int {
        return fontList.size
    }

    inner class FontStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView

        init {
            name = itemView.findViewById(R.id.tv_font_name)
        }
    }
}
