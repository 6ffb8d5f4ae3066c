/*
 * Gives typed access to the gallery screen's close button, pager and tab strip, each found by id
 * under the given root once at construction; bind wraps an already inflated layout and getRoot
 * hands that root back.
 */
package t8

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class FragmentGalleryMainBinding(private val rootView: View) : ViewBinding {
    @JvmField val closeButton: View = rootView.findViewById(R.id.closeButton)
    @JvmField val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)
    @JvmField val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentGalleryMainBinding(view)
    }
}
