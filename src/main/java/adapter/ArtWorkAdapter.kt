/*
 * Shows the saved files as a grid of image tiles and routes taps back to the screen through its
 * ItemActionListener. Each bind loads the path with Glide and sets fresh click handlers, so a
 * recycled holder always reports the path it now shows.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.screen.ArtWorkActivity

/** One tile per saved file (view type 0): tap to open it, the corner control to delete it. */
class ArtWorkAdapter(
    private val context: Context,
    private val items: List<Any>,
    private val listener: ArtWorkActivity.ItemActionListener
) : RecyclerView.Adapter<ArtWorkAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivImage)
        val delete: View = view.findViewById(R.id.ivDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_art_work, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every item must be a String path; any other element type fails this cast when its row is
        // bound.
        val path = items[position] as String
        Glide.with(context).load(path).into(holder.image)
        holder.itemView.setOnClickListener { listener.onItemClick(path) }
        holder.delete.setOnClickListener { listener.onItemDelete(path) }
    }

    override fun getItemCount() = items.size
}
