package r8

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import b9.FilterListener

/** The editor's option strip; a tap reports the option's position. */
class FilterAdapter(private val context: Context, private val listener: FilterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<String>()

    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
        holder.itemView.setOnClickListener { listener.onOptionSelected(holder.adapterPosition) }
    }
}
