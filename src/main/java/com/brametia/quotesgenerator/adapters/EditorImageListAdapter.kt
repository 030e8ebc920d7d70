package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.activity.ViewImageActivity
import com.brametia.quotesgenerator.models.ImageList
import com.brametia.quotesgenerator.utils.FileUtils

/**
 * Shows saved pictures from the FileUtils.FOLDER_NAME folder and opens the tapped one in
 * ViewImageActivity.
 */
class EditorImageListAdapter(val mcontext: Context, val imageList: List<ImageList>) : RecyclerView.Adapter<EditorImageListAdapter.MyImageListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyImageListViewHolder {
        val view = LayoutInflater.from(mcontext).inflate(R.layout.images, parent, false)
        return MyImageListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: MyImageListViewHolder, position: Int) {
        // Each path is a file name inside FileUtils.FOLDER_NAME under public Pictures. decodeFile
        // returns null for a missing or unreadable file, which leaves the image empty.
        val image = imageList[position]

        //folder holding the saved images
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + FileUtils.FOLDER_NAME

        //Convert picture file into bitmap
        val bitmap = BitmapFactory.decodeFile("$path/" + image.path)
        //Setup in image
        holder.iv_image.setImageBitmap(bitmap)
        holder.itemView.setOnClickListener(View.OnClickListener {
            val intent = Intent(mcontext, ViewImageActivity::class.java)
            // ViewImageActivity gets the full file path under the "image_name" key, not just the
            // name.
            intent.putExtra("image_name", "$path/" + image.path)
            mcontext.startActivity(intent)
        })
    }

    inner class MyImageListViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var iv_image: ImageView = itemview.findViewById(R.id.iv_list)
    }

}
