/*
 * Robolectric tests of the collection screen, which lists images from the DSLR Camera folder in
 * both the app directory and external storage. Helpers write 1x1 red PNGs there, read the list's
 * laid-out rows after draining the main looper, and tap a row to read the intent it starts. paths
 * turns every row into the "uri" it opens, in screen order.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import org.junit.Assert.*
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
    private val appDir = StorageHelper.getAppDirectory()

    private fun image(dir: File, name: String) = File(dir, "DSLR Camera/$name").apply {
        parentFile!!.mkdirs()
        Bitmap.createBitmap(intArrayOf(Color.RED), 1, 1, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() = Robolectric.buildActivity(ArtWorkActivity::class.java).setup().get()

    private fun tiles(activity: ArtWorkActivity) =
        activity.findViewById<RecyclerView>(R.id.recyclerview).also { idle() }.run { (0 until childCount).map(::getChildAt) }

    private fun opened(tile: View) = tile.performClick().let { shadowOf(tile.context as ArtWorkActivity).nextStartedActivity }

    private fun paths(activity: ArtWorkActivity) = tiles(activity).map { opened(it).getStringExtra("uri") }

    @Test
    fun listsBothFoldersInReverseNameOrderIgnoringCase() {
        val files = listOf(image(appDir, "a.png"), image(Environment.getExternalStorageDirectory(), "b.png"), image(appDir, "C.png"))
        // Names a, b and C, sorted descending without regard to case, give C, b, a, which is the
        // creation list reversed; a case-sensitive sort would give b, a, C. Files from both
        // folders share one list.
        assertEquals(files.reversed().map { it.path }, paths(start()))
    }

    @Test
    fun noImagesShowsTheEmptyView() {
        File(Environment.getExternalStorageDirectory().apply { mkdirs() }, "DSLR Camera").createNewFile() // exists, lists as null
        // With neither folder listing anything, the empty view shows and the list is gone.
        val views = start().run { listOf(R.id.emptyView, R.id.recyclerview).map { findViewById<View>(it).visibility } }
        assertEquals(listOf(View.VISIBLE, View.GONE), views)
    }

    @Test
    fun tapOpensPreviewShowingTheImageBackClosesIt() {
        val file = image(appDir, "a.png")
        val intent = opened(tiles(start()).single())
        assertEquals(ImagePreviewActivity::class.java.name, intent.component!!.className)
        assertEquals(file.path, intent.getStringExtra("uri"))
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val view: ImageView = preview.findViewById(R.id.ivPreview)
        // The preview loads asynchronously, so this waits up to 100 rounds of 20 ms, about two
        // seconds, for a drawable.
        repeat(100) { if (view.drawable == null) Thread.sleep(20).also { idle() } }
        assertEquals(Color.RED, (view.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        preview.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun deleteAsksFirstNoKeepsBothYesRemovesTheFile() {
        val files = listOf(image(appDir, "a.png"), image(appDir, "b.png"))
        val activity = start()
        fun answer(button: Int) {
            tiles(activity)[0].findViewById<View>(R.id.ivDelete).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals("Do you want to Delete file?", dialog.findViewById<TextView>(android.R.id.message).text)
            dialog.findViewById<View>(button).performClick()
            idle()
        }
        // button2 is the dialog's negative button and button1 its positive one.
        answer(android.R.id.button2)
        assertTrue(files.all(File::exists))
        assertEquals(2, tiles(activity).size)
        answer(android.R.id.button1)
        // Rows run b.png then a.png in reverse name order, so deleting the first row removes b.png
        // and leaves only a.png listed.
        assertEquals(listOf(true, false), files.map(File::exists))
        assertEquals(listOf(files[0].path), paths(activity))
    }
}
