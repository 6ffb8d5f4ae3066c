package k9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b9.BackgroundListener
import com.tj.dslrprofessional.hdcamera.R

/** A grid of backgrounds of one [type]; a tap hands the chosen drawable to the listener. */
open class BackgroundGridFragment(
    private val listener: BackgroundListener,
    private val type: Int,
    private val backgrounds: IntArray
) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = resources.getDimensionPixelSize(R.dimen.background_tile)
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = backgrounds.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(8, 8, 8, 8) }
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    holder.itemView.setBackgroundResource(backgrounds[position])
                    holder.itemView.setOnClickListener {
                        listener.onBackgroundSelected(position, type, backgrounds[position])
                    }
                }
            }
        }
    }
}

class ColorFragment(listener: BackgroundListener) : BackgroundGridFragment(
    listener, 0, intArrayOf(R.color.bg_red, R.color.bg_green, R.color.bg_blue, R.color.bg_yellow)
)

class GradientFragment(listener: BackgroundListener) : BackgroundGridFragment(
    listener, 1, intArrayOf(R.drawable.bg_gradient_sunset, R.drawable.bg_gradient_sea)
)

class PatternFragment(listener: BackgroundListener) : BackgroundGridFragment(
    listener, 2, intArrayOf(R.drawable.bg_pattern_1, R.drawable.bg_pattern_2, R.drawable.bg_pattern_3)
)

class TextureFragment(listener: BackgroundListener) : BackgroundGridFragment(
    listener, 3, intArrayOf(R.drawable.bg_texture_1, R.drawable.bg_texture_2, R.drawable.bg_texture_3)
)
