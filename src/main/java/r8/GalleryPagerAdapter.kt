package r8

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tj.dslrprofessional.hdcamera.ui.fragments.GalleryPageFragment

/** One page per folder of the gallery's folder list, in its order. */
class GalleryPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val size: Int) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = size

    override fun createFragment(position: Int) = GalleryPageFragment.newInstance(position)
}
