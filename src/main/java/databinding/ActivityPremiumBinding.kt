package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class ActivityPremiumBinding(private val rootView: View) : ViewBinding {
    @JvmField val closeView: View = rootView.findViewById(R.id.closeView)
    @JvmField val priceText: TextView = rootView.findViewById(R.id.priceText)
    @JvmField val cancelView: View = rootView.findViewById(R.id.cancelView)
    @JvmField val noAdsButton: View = rootView.findViewById(R.id.noAdsButton)
    @JvmField val linkView: View = rootView.findViewById(R.id.linkView)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_premium, null, false))
        @JvmStatic fun bind(view: View) = ActivityPremiumBinding(view)
    }
}
