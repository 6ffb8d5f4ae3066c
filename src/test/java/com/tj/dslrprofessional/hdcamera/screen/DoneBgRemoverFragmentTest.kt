/*
 * Robolectric test of the done screen inside GalleryMainActivity's navigation graph. It writes a
 * 20x20 PNG and puts its path in the shared edit state. Then, for each of the two leave controls,
 * it navigates to the done fragment, checks the image, taps the first two share rows and expects
 * the control to return to galleryMainFragment.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.ui.EditorScreensTest
import com.tj.dslrprofessional.hdcamera.ui.activities.GalleryMainActivity
import d9.EditState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DoneBgRemoverFragmentTest {
    @Test
    fun showsTheSavedImageSharesItAndItsControlsLeaveIt() {
        // FileProvider keeps the roots of an earlier test's storage folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val file = File(android.os.Environment.getExternalStorageDirectory(), "cut.png")
        file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // navigate passes no arguments, so the fragment has to take its image path from this
        // shared edit state.
        EditState.imagePath = file.path
        EditorScreensTest.rows.clear()
        // Serves the media authority from the test's provider with its rows emptied, so gallery
        // queries start from nothing.
        Robolectric.setupContentProvider(EditorScreensTest.MediaProvider::class.java, "media")
        val activity = Robolectric.buildActivity(GalleryMainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.navHost)

        for (control in listOf(R.id.btnDoneBack, R.id.btnDoneHome)) {
            nav.navigate(R.id.doneBgRemoverFragment)
            // Navigation commits the fragment transaction asynchronously, so the main looper is
            // drained before its views are looked up.
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(activity.findViewById<ImageView>(R.id.ivDoneResult).drawable)
            val share = activity.findViewById<RecyclerView>(R.id.rvDoneSocialShare)
            share.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Saved
            // The save entry reports the file's own path, as held in the edit state.
            assertEquals("Saved to '${file.path}'", ShadowToast.getTextOfLatestToast())
            share.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Whatsapp
            val sent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND to "com.whatsapp", sent.action to sent.`package`)
            activity.findViewById<android.view.View>(control).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.galleryMainFragment, nav.currentDestination!!.id)
        }
    }
}
