/*
 * Shows InstallApp entries in a compact install_app row that holds only an icon and a name.
 * Binding loads the icon with Glide and logs the image value under the "imageview" tag. The whole
 * row, rather than a button, opens the app's link through a chooser.
 */
package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.models.InstallApp
import com.google.android.material.textview.MaterialTextView

class AppAdapterMain(val mcontext:Context, val installapplist:List<InstallApp>) : RecyclerView.Adapter<AppAdapterMain.MyAppListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAppListViewHolder {
        val view = LayoutInflater.from(mcontext).inflate(R.layout.install_app, parent, false)
        return MyAppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return installapplist.size
    }

    override fun onBindViewHolder(holder: MyAppListViewHolder, position: Int) {
        val app = installapplist[position]
        Glide.with(mcontext)
                .load(app.image)
                .into(holder.app_icon)
        // The ""+ concatenation turns the image value into a string, so a null is logged as "null"
        // instead of failing.
        Log.d("imageview", ""+app.image);

        holder.tv_app_name.text = app.app_name
        val app_url = app.app_url
        // Rebinding replaces the row's listener, so a recycled row opens the URL of the item it
        // currently shows.
        holder.itemView.setOnClickListener(View.OnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(app_url)
            mcontext.startActivity(Intent.createChooser(intent, "Choose Any One"))
        })
    }

    inner class MyAppListViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var app_icon: AppCompatImageView = itemview.findViewById(R.id.iv_app_icon)
        var tv_app_name: MaterialTextView = itemview.findViewById(R.id.tv_app_name)


    }

}
