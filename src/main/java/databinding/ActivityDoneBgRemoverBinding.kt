package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class ActivityDoneBgRemoverBinding(private val rootView: View) : ViewBinding {
    @JvmField val btnBack: View = rootView.findViewById(R.id.btnBack)
    @JvmField val btnHome: View = rootView.findViewById(R.id.btnHome)
    @JvmField val rvSocialShare: RecyclerView = rootView.findViewById(R.id.rvSocialShare)
    @JvmField val ivResult: ImageView = rootView.findViewById(R.id.ivResult)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_done_bg_remover, null, false))
        @JvmStatic fun bind(view: View) = ActivityDoneBgRemoverBinding(view)
    }
}
