/*
 * Lists InstallApp entries as cards built from install_app_new, each showing an icon loaded by
 * Glide, a name, a description and a fixed "FREE" label. onCreateViewHolder inflates a row, and
 * its holder looks up the views once. onBindViewHolder then fills them from installapplist by
 * position and gives the install button a listener that opens the app's link through a chooser.
 */
package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.models.InstallApp
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.lid.lib.LabelTextView

class AppAdapter(val mcontext: Context, val installapplist: List<InstallApp>) : RecyclerView.Adapter<AppAdapter.MyAppListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAppListViewHolder {
        val view = LayoutInflater.from(mcontext).inflate(R.layout.install_app_new, parent, false)
        return MyAppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return installapplist.size
    }

    override fun onBindViewHolder(holder: MyAppListViewHolder, position: Int) {
        // position always lies below installapplist.size, the value getItemCount reports, so the
        // list must not shrink without the adapter being notified.
        val app = installapplist[position]
        Glide.with(mcontext)
                .load(app.image)
                .into(holder.app_icon)
        holder.tvSampleText.text = app.description
        holder.lvText.text = "FREE"
        holder.tv_app_name.text = app.app_name
        val app_url = app.app_url
        // The URL is captured on each bind, and setting the listener again replaces the old one. A
        // recycled holder therefore opens the link of the row it now shows.
        holder.btn_link.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(app_url)
            mcontext.startActivity(Intent.createChooser(intent, "Choose Any One"))
        }
    }

    /**
     * Each view is found once per inflated row, so binding only assigns content.
     */
    inner class MyAppListViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var app_icon: AppCompatImageView = itemview.findViewById(R.id.iv_app_icon)
        var tv_app_name: MaterialTextView = itemview.findViewById(R.id.tv_app_name)
        var tvSampleText: MaterialTextView = itemview.findViewById(R.id.tv_sampletext)
        var lvText: LabelTextView = itemview.findViewById(R.id.lv_tv)
        var btn_link: MaterialButton = itemview.findViewById(R.id.btn_install)

    }

}
