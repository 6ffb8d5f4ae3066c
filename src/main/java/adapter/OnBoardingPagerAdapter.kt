/*
 * Builds the onboarding pager. Each page is a fresh fragment that gets its index through the
 * "page" argument. Its Next button either moves the host activity's pager on or, on the last page,
 * leaves onboarding for the permission screen. The pager resumes only the visible page.
 */
package adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.screen.OnBoardingActivity
import com.tj.dslrprofessional.hdcamera.screen.PermissionActivity

/** The onboarding pages, one per title in R.array.onboarding_titles. */
class OnBoardingPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = PAGES

    override fun getItem(position: Int): Fragment =
        OnBoardingPageFragment().apply { arguments = Bundle().apply { putInt("page", position) } }

    class OnBoardingPageFragment : Fragment(R.layout.fragment_on_boarding_page) {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val page = requireArguments().getInt("page")
            // The title array needs at least PAGES entries, since the page index reads it
            // directly.
            view.findViewById<TextView>(R.id.tvTitle).text = resources.getStringArray(R.array.onboarding_titles)[page]
            view.findViewById<Button>(R.id.btnNext).setOnClickListener {
                val activity = requireActivity() as OnBoardingActivity
                // With PAGES = 3, pages 0 and 1 advance; page 2 opens PermissionActivity and
                // finishes the host so Back cannot return here.
                if (page < PAGES - 1) {
                    activity.getViewPager().currentItem = page + 1
                } else {
                    startActivity(Intent(activity, PermissionActivity::class.java))
                    activity.finish()
                }
            }
        }
    }

    companion object {
        const val PAGES = 3
    }
}
