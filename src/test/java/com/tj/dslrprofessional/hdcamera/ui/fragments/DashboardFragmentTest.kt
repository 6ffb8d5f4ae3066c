/*
 * Robolectric tests for the home dashboard in MidNewActivity. When every entry of
 * PermissionActivity.permissions is granted, each button must start its own screen directly.
 * Otherwise a tap must request permissions first and start the screen only after a granted answer.
 * app is the Robolectric application, whose shadow keeps the grants for the rest of the test.
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments

import android.content.pm.PackageManager
import com.tj.dslrprofessional.hdcamera.MainActivity
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.screen.ArtWorkActivity
import com.tj.dslrprofessional.hdcamera.screen.PermissionActivity
import com.tj.dslrprofessional.hdcamera.screen.TemplatesActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.CollageActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.GalleryMainActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withPermissionsEachButtonOpensItsScreen() {
        shadowOf(app).grantPermissions(*PermissionActivity.permissions)
        val activity = Robolectric.buildActivity(MidNewActivity::class.java).setup().get()
        // Maps each button id to the activity class it must start. The editor button must also
        // carry from_blur_editor as false; reading it with true as the default makes a missing
        // extra fail.
        val screens = mapOf(
            R.id.btnCamera to MainActivity::class.java,
            R.id.btnCollage to CollageActivity::class.java,
            R.id.btnEditor to GalleryMainActivity::class.java,
            R.id.btnCollections to ArtWorkActivity::class.java,
            R.id.btnTemplates to TemplatesActivity::class.java
        )
        for ((button, screen) in screens) {
            activity.findViewById<android.view.View>(button).performClick()
            // Reading nextStartedActivity consumes it, so each button's check sees only its own
            // start.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            if (button == R.id.btnEditor) assertFalse(started.getBooleanExtra("from_blur_editor", true))
        }
    }

    @Test
    fun withoutPermissionsATapAsksFirstAndOpensOnceGranted() {
        val activity = Robolectric.buildActivity(MidNewActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnCollections).performClick()
        // Nothing opens yet: the only start is the system's permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        val request = shadowOf(activity).lastRequestedPermission
        // The grants go into the application's shadow as well as into the result array before the
        // callback is delivered.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Once the permissions are granted, the screen for the tapped button opens without a
        // second tap.
        assertEquals(ArtWorkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
