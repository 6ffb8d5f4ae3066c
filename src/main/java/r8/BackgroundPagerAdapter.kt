package r8

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The background pickers, one page and one tab title each, in the order they are added. */
class BackgroundPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val pages = ArrayList<Pair<Fragment, String>>()

    fun addFragment(fragment: Fragment, title: String) {
        pages.add(fragment to title)
    }

    override fun getCount() = pages.size

    override fun getItem(position: Int) = pages[position].first

    override fun getPageTitle(position: Int) = pages[position].second
}
