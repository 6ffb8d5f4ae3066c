/*
 * Lists share targets through a ListAdapter, so a new list given to submitList is diffed against
 * the old one rather than redrawn whole. Each row shows the item's icon and label, and a tap sends
 * only the label to the SocialShareListener.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import data.SocialItem
import listener.SocialShareListener

/** The share targets in a row; a tap hands the target's label to the listener. */
class SocialShareAdapter(private val listener: SocialShareListener) :
    ListAdapter<SocialItem, SocialShareAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivSocialIcon)
        val name: TextView = view.findViewById(R.id.tvSocialName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_social_share, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.icon.setImageResource(item.icon)
        holder.name.text = item.name
        // Only the label leaves the adapter, so the listener tells targets apart by these exact
        // strings.
        holder.itemView.setOnClickListener { listener.onSocialShare(item.name) }
    }

    private object Diff : DiffUtil.ItemCallback<SocialItem>() {
        /**
         * Rows are matched by label, then redrawn only when the data class's equality (label and
         * icon) differs.
         */
        override fun areItemsTheSame(oldItem: SocialItem, newItem: SocialItem) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: SocialItem, newItem: SocialItem) = oldItem == newItem
    }
}
