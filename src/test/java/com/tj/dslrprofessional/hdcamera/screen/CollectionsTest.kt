package com.tj.dslrprofessional.hdcamera.screen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.StorageHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CollectionsTest {
    private fun image(dir: File, name: String) = File(dir, "DSLR Camera/$name").apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun start() = Robolectric.buildActivity(ArtWorkActivity::class.java).setup().get()

    private fun tiles(activity: ArtWorkActivity): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        list.measure(720, 1280); list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun opened(tile: View): Intent {
        tile.performClick()
        return shadowOf(tile.context as ArtWorkActivity).nextStartedActivity
    }

    @Test
    fun listsBothFoldersInReverseNameOrderIgnoringCase() {
        val dir = StorageHelper.getAppDirectory()
        val files = listOf(image(Environment.getExternalStorageDirectory(), "a.png"), image(dir, "b.png"), image(dir, "C.png"))
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recyclerview).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(files.reversed().map { it.path }, tiles(activity).map { opened(it).getStringExtra("uri") })
    }

    @Test
    fun noImagesShowsTheEmptyView() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerview).visibility)
    }

    @Test
    fun tapOpensThePreviewWhichShowsTheImageAndBackClosesIt() {
        val file = image(StorageHelper.getAppDirectory(), "a.png")
        val intent = opened(tiles(start()).single())
        assertEquals(ImagePreviewActivity::class.java.name, intent.component!!.className)
        assertEquals(file.path, intent.getStringExtra("uri"))
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val view = preview.findViewById<android.widget.ImageView>(R.id.ivPreview)
        for (i in 0 until 100) {
            if (view.drawable != null) break
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(Color.RED, (view.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        preview.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun deleteAsksFirstNoKeepsBothYesRemovesTheFile() {
        val dir = StorageHelper.getAppDirectory()
        val files = listOf(image(dir, "a.png"), image(dir, "b.png"))
        val activity = start()
        fun confirm(button: Int) {
            tiles(activity)[0].findViewById<View>(R.id.ivDelete).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Do you want to Delete file?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        confirm(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(files.all(File::exists))
        assertEquals(2, tiles(activity).size)
        confirm(AlertDialog.BUTTON_POSITIVE)
        assertFalse(files[1].exists())
        assertTrue(files[0].exists())
        assertEquals(listOf(files[0].path), tiles(activity).map { opened(it).getStringExtra("uri") })
    }
}
