package t8

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class DoneBgRemoverBinding(private val rootView: View) : ViewBinding {
    @JvmField val btnBack: View = rootView.findViewById(R.id.btnDoneBack)
    @JvmField val btnHome: View = rootView.findViewById(R.id.btnDoneHome)
    @JvmField val nativeAdContainer: FrameLayout = rootView.findViewById(R.id.nativeAdContainer)
    @JvmField val ivResult: ImageView = rootView.findViewById(R.id.ivDoneResult)
    @JvmField val rvSocialShare: RecyclerView = rootView.findViewById(R.id.rvDoneSocialShare)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.fragment_done_bg_remover, null, false))
        @JvmStatic fun bind(view: View) = DoneBgRemoverBinding(view)
    }
}
