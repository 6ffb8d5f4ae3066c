package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.tj.dslrprofessional.hdcamera.R

class ActivityOnBoardingBinding(private val rootView: View) : ViewBinding {
    @JvmField val slidViewpager: ViewPager = rootView.findViewById(R.id.slidViewpager)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_on_boarding, null, false))
        @JvmStatic fun bind(view: View) = ActivityOnBoardingBinding(view)
    }
}
