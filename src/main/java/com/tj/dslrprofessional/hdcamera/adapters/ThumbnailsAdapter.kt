/*
 * Displays the filter strip from a fixed list of ThumbnailItem, each already holding its processed
 * thumbnail bitmap, and hands the chosen Filter to a ThumbnailCallback. The Resources given at
 * construction let each bitmap be wrapped as a density-aware drawable.
 */
package com.tj.dslrprofessional.hdcamera.adapters

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.models.ThumbnailItem
import com.tj.dslrprofessional.hdcamera.others.ThumbnailCallback

/** The filter strip: each item's name and thumbnail; a tap hands its filter to the callback. */
class ThumbnailsAdapter(
    private val items: List<ThumbnailItem>,
    private val callback: ThumbnailCallback,
    private val resources: Resources
) : RecyclerView.Adapter<ThumbnailsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
        val name: TextView = view.findViewById(R.id.tvThumbnailName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_thumbnail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The bitmap is rewrapped on every bind, so a recycled row never keeps the previous item's
        // image.
        holder.thumbnail.setImageDrawable(BitmapDrawable(resources, item.image))
        holder.name.text = item.name
        // The filter object itself goes to the callback, so the receiver works with the same
        // instance the strip holds.
        holder.itemView.setOnClickListener { callback.onThumbnailClick(item.filter) }
    }

    override fun getItemCount() = items.size
}
