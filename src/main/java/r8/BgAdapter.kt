package r8

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import b9.EffectsPanelListener
import o9.BgItem

/** The effects panel: each item shows the picture through its effect; null is "None". */
class BgAdapter(
    private val items: ArrayList<BgItem?>, bitmap: Bitmap,
    private val context: Context, private val listener: EffectsPanelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val size = (64 * context.resources.displayMetrics.density).toInt()
    private val thumb = Bitmap.createScaledBitmap(bitmap, size, size, true)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(size + 16, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView as TextView
        view.text = item?.name ?: "None"
        view.setCompoundDrawablesWithIntrinsicBounds(null, BitmapDrawable(context.resources, item?.applyTo(thumb) ?: thumb), null, null)
        view.setOnClickListener { listener.applyFilter(item, holder.adapterPosition) }
    }
}
