/*
 * Robolectric tests for BackgroundFeaturesActivity, which works on the shared EditState bitmap.
 * setUp puts a black 40 by 40 picture there and empties the history, so every test starts the same
 * way. Choosing a grid entry and pressing Done must push that colour resource onto the history,
 * store a composition whose pixels show the colour, and finish. Back must finish with both left
 * untouched.
 */
package com.tj.dslrprofessional.hdcamera.ui.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tj.dslrprofessional.hdcamera.R
import d9.EditState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundFeaturesActivityTest {
    private val picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }

    @Before
    fun setUp() {
        EditState.setBitmap(picture)
        EditState.history.clear()
    }

    @Test
    fun aChosenBackgroundGoesBehindThePictureAndDoneStoresTheComposition() {
        val activity = Robolectric.buildActivity(BackgroundFeaturesActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.backgroundFeaturesTabLayout)
        assertEquals(listOf("Color", "Gradient", "Pattern", "Texture"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // The grid is the root view of the resumed tab fragment, and position 2 is expected to be
        // the bg_blue entry.
        val grid = activity.supportFragmentManager.fragments.first { it.isResumed }.requireView() as RecyclerView
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.bgDoneButton).performClick()
        // Idling lets the composition finish before EditState is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.color.bg_blue, EditState.history.peek())
        assertEquals(activity.getColor(R.color.bg_blue), EditState.getBitmap()!!.getPixel(1, 1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backClosesWithoutAChange() {
        val activity = Robolectric.buildActivity(BackgroundFeaturesActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.bgBackButton).performClick()
        assertTrue(activity.isFinishing)
        assertSame(picture, EditState.getBitmap())
        // Back keeps the very same bitmap object and pushes nothing onto the history.
        assertTrue(EditState.history.isEmpty())
    }
}
