package t8

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tj.dslrprofessional.hdcamera.R

class ActivityBackgroundFeaturesBinding(private val rootView: View) : ViewBinding {
    @JvmField val backButton: View = rootView.findViewById(R.id.bgBackButton)
    @JvmField val doneButton: View = rootView.findViewById(R.id.bgDoneButton)
    @JvmField val rootLayout: View = rootView.findViewById(R.id.bgRootLayout)
    @JvmField val previewImage: ImageView = rootView.findViewById(R.id.bgPreviewImage)
    @JvmField val backgroundFeaturesTabLayout: TabLayout = rootView.findViewById(R.id.backgroundFeaturesTabLayout)
    @JvmField val backgroundFeaturesViewPager: ViewPager = rootView.findViewById(R.id.backgroundFeaturesViewPager)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_background_features, null, false))
        @JvmStatic fun bind(view: View) = ActivityBackgroundFeaturesBinding(view)
    }
}
