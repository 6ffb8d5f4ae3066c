/*
 * Robolectric tests for the first-run flow. The onboarding pages lead to PermissionActivity, which
 * then opens MidNewActivity in one of two ways: at once when every entry of
 * PermissionActivity.permissions is already granted, or after the user answers its permission
 * request. The tests read each started intent from the activity's shadow and never run the next
 * screen.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * The application whose shadow grants permissions and whose default shared preferences the
     * tests read.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun nextMovesThroughThePagesAndTheLastOpensThePermissionScreen() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.getViewPager()
        // Three pages in turn. On each one, the resumed fragment is the visible page, and its Next
        // button moves the pager on. Idling the main looper lets the page change and the fragment
        // lifecycle settle before the next check. The click on the third page leaves onboarding.
        for (page in 0..2) {
            assertEquals(page, pager.currentItem)
            val current = activity.supportFragmentManager.fragments.first { it.isResumed }.requireView()
            current.findViewById<Button>(R.id.btnNext).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withEveryPermissionGrantedThePermissionScreenOpensHomeAtOnce() {
        // Granting the whole list before the screen is created makes it store privacy_agree as
        // true and move straight on without a tap.
        shadowOf(app).grantPermissions(*PermissionActivity.permissions)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("privacy_agree", false))
        assertEquals(MidNewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutPermissionsContinueAsksAndOpensHomeOnceAnswered() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // With no permissions granted, the screen starts nothing until Continue is tapped.
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<Button>(R.id.btnContinue).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Every requested permission is answered as denied, yet home still opens, so moving on
        // does not depend on what the user answers.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(MidNewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
