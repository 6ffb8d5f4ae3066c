/*
 * Hosts the onboarding pages in a ViewPager whose pages come from OnBoardingPagerAdapter over the
 * support fragment manager. The window is set to draw without layout limits, so content can extend
 * under the system bars. A page listener is attached, but each of its callbacks is empty.
 * getViewPager gives other code access to the pager once onCreate has run.
 */
package com.tj.dslrprofessional.hdcamera.screen

import adapter.OnBoardingPagerAdapter
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import databinding.ActivityOnBoardingBinding

class OnBoardingActivity : AppCompatActivity() {
    lateinit var mBinding: ActivityOnBoardingBinding

    private var adapter: OnBoardingPagerAdapter? = null

    private val pageChangeListener: ViewPager.OnPageChangeListener

    /**
     * Runs at construction, so the listener exists before onCreate attaches it.
     */
    init {
        pageChangeListener = NoOpPageChangeListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // mBinding is lateinit, so reading it before this line throws
        // UninitializedPropertyAccessException.
        mBinding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupViewPager()
    }

    private fun setupViewPager() {
        adapter = OnBoardingPagerAdapter(supportFragmentManager)
        mBinding.slidViewpager.adapter = adapter
        mBinding.slidViewpager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Must be called only after onCreate, because it reads the lateinit mBinding.
     */
    fun getViewPager(): ViewPager {
        return mBinding.slidViewpager
    }

    private class NoOpPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(value: Int) {}

        override fun onPageScrollStateChanged(value: Int) {}
    }
}
