package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class ActivityArtWorkBinding(private val rootView: View) : ViewBinding {
    @JvmField val ivBack: View = rootView.findViewById(R.id.ivBack)
    @JvmField val recyclerview: RecyclerView = rootView.findViewById(R.id.recyclerview)
    @JvmField val emptyView: View = rootView.findViewById(R.id.emptyView)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_art_work, null, false))
        @JvmStatic fun bind(view: View) = ActivityArtWorkBinding(view)
    }
}
