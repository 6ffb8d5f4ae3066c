package com.tj.dslrprofessional.hdcamera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.screen.DoneBgRemoverActivity
import com.tj.dslrprofessional.hdcamera.screen.EditorActivity
import com.tj.dslrprofessional.hdcamera.screen.PreviewForEditActivity
import com.tj.dslrprofessional.hdcamera.screen.RemoveBgActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import d9.EditState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import storage.StorageHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraFlowTest {
    @Before
    fun alignStorage() = ShadowEnvironment.setExternalStorageDirectory(StorageHelper.getAppDirectory().parentFile!!.toPath())

    private fun image(name: String, bg: Int, w: Int = 40): String {
        val bmp = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888).apply { eraseColor(bg) }
        for (x in 15 until 25) for (y in 15 until 25) bmp.setPixel(x, y, Color.RED)
        val file = File(File(StorageHelper.getAppDirectory(), "DSLR Camera").apply { mkdirs() }, name)
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun red(v: ImageView) = (v.drawable as? BitmapDrawable)?.bitmap?.let { Color.red(it.getPixel(0, 0)) }

    @Test
    fun cameraOkOpensThePreviewWithTheNewFileAndCancelCloses() {
        for (code in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val sent = shadowOf(activity).nextStartedActivity
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.action)
            val output = sent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("com.tj.dslrprofessional.hdcamera.provider", output.authority)
            shadowOf(activity).receiveResult(sent, code, null)
            val next = shadowOf(activity).nextStartedActivity
            if (code == Activity.RESULT_OK) {
                val path = next.getStringExtra("uri")!!
                assertTrue(path.startsWith(File(StorageHelper.getAppDirectory(), "DSLR Camera").path))
                assertTrue(output.path!!.endsWith(File(path).name))
            } else assertEquals(null, next)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun previewShowsEnhancesTogglesAndOpensFilterRemoveBgAndBack() {
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val path = image("preview.png", Color.rgb(64, 64, 64))
        val open = { Robolectric.buildActivity(PreviewForEditActivity::class.java, Intent().putExtra("uri", path)).setup().get() }
        val activity = open()
        val view = activity.findViewById<ImageView>(R.id.previewImage)
        idleUntil { view.drawable != null }
        assertEquals(64, red(view))
        activity.findViewById<View>(R.id.btn_enhance).performClick()
        idleUntil { red(view) == 84 }
        assertEquals(84, red(view))
        activity.findViewById<View>(R.id.btn_enhance).performClick()
        idleUntil { red(view) == 64 }
        assertEquals(64, red(view))
        activity.findViewById<View>(R.id.btn_filter).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(EditorActivity::class.java.name, it.component!!.className)
            assertEquals(path, it.getStringExtra("uri"))
        }
        val second = open()
        second.findViewById<View>(R.id.btn_remove_bg).performClick()
        shadowOf(second).nextStartedActivity.let {
            assertEquals(RemoveBgActivity::class.java.name, it.component!!.className)
            assertEquals(path, it.getStringExtra("uri"))
        }
        val third = open()
        third.onBackClick(View(third))
        assertTrue(third.isFinishing)
    }
}
