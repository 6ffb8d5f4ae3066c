/*
 * Shows template thumbnails through a DiffUtil-backed ListAdapter and reports taps by position, so
 * the caller looks the template up in its own list.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import data.Template
import listeners.OnItemClickListener

/** Template thumbnails; a tap hands the adapter position to the listener. */
class TemplateAdapter(private val listener: OnItemClickListener) :
    ListAdapter<Template, TemplateAdapter.Holder>(Diff) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The layout's root must be an ImageView for this cast. The click handler is set once here and
     * reads the holder's position at the moment of the tap, not when the row is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false) as ImageView
    ).apply { itemView.setOnClickListener { listener.onItemClick(adapterPosition) } }

    override fun onBindViewHolder(holder: Holder, position: Int) =
        holder.image.setImageResource(getItem(position).thumbnail)

    private object Diff : DiffUtil.ItemCallback<Template>() {
        // A template's frame resource is its identity.
        override fun areItemsTheSame(oldItem: Template, newItem: Template) = oldItem.frame == newItem.frame
        override fun areContentsTheSame(oldItem: Template, newItem: Template) = oldItem == newItem
    }
}
