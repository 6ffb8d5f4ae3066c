/*
 * Robolectric tests of the filter editor, run with DeviceMediaStore installed as a shadow. Each
 * test writes a temp PNG and opens EditorActivity through its own getIntent. It drives the
 * thumbnail strip by binding holders directly from its adapter, then reads FilterImageView's
 * master and filter bitmaps, its alphaValue and what it draws.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.adapters.ThumbnailsAdapter
import com.tj.dslrprofessional.hdcamera.ui.FilterImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import storage.StorageHelper
import java.io.File

/** Robolectric's MediaStore hands back a blank bitmap; this one reads the file, as a device does. */
@Implements(MediaStore.Images.Media::class)
class DeviceMediaStore {
    /**
     * Only the URI's path is used, so it must name a readable local file; a missing one makes
     * inputStream throw FileNotFoundException, an exception type the platform call also declares.
     */
    companion object {
        @JvmStatic @Implementation
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap = File(url.path!!).inputStream().use(BitmapFactory::decodeStream)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaStore::class])
class EditorActivityTest {
    /**
     * A flat opaque 120x90 image, so any one pixel of it can stand for the whole.
     */
    private fun photo() = File.createTempFile("photo", ".png").apply {
        val bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    private fun open(): EditorActivity {
        val intent = EditorActivity.getIntent(RuntimeEnvironment.getApplication(), photo())
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        // Drains work the activity posted during setup before tests inspect it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun EditorActivity.image() = findViewById<FilterImageView>(R.id.place_holder_imageview)

    /**
     * Creates and binds a holder straight from the adapter, outside any layout, so every position
     * can be reached whatever fits on screen.
     */
    private fun EditorActivity.item(position: Int): ThumbnailsAdapter.Holder {
        val list = findViewById<RecyclerView>(R.id.thumbnails)
        val adapter = list.adapter as ThumbnailsAdapter
        return adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }
    }

    private fun FilterImageView.shownColour(): Int {
        // createBitmap rejects a zero size, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap.getPixel(width / 2, height / 2)
    }

    @Test
    fun stripShowsTheThumbnailsInTheOrderAdded() {
        val activity = open()
        // The 24 labels are checked in adapter order, including the spelling Orignal at position
        // 0.
        val names = (0 until 24).map { activity.item(it).name.text.toString() }
        assertEquals(listOf("Orignal", "Shadow", "Grommy", "C1", "C2", "C3", "C4", "SL2", "SL3", "SL4", "SL1",
            "BT1", "Blur Mess", "Jakpii", "Lime Stutter", "Limii", "Apple", "Struck Vibe", "Whisper", "Retro",
            "BK1", "BK2", "BK3", "BK4"), names)
        assertEquals(24, activity.findViewById<RecyclerView>(R.id.thumbnails).adapter!!.itemCount)
    }

    @Test
    fun tapShowsTheFilterAtTheSliderOpacityAndOrignalThePlainImage() {
        val activity = open()
        val image = activity.image()
        // Opacity set before the filter is chosen must still apply: progress 40 maps to alpha
        // 255*40/100 = 102.
        activity.findViewById<SeekBar>(R.id.sbOpacity).progress = 40
        activity.item(20).itemView.performClick()
        val filtered = image.filterBitmap
        assertNotEquals(image.masterBitmap.getPixel(5, 5), filtered.getPixel(5, 5))
        assertEquals(102, image.alphaValue)
        // Tapping the same filter again must not build a new bitmap; assertSame checks it is the
        // identical object.
        activity.item(20).itemView.performClick()
        assertSame(filtered, image.filterBitmap)
        // Orignal gives a bitmap pixel-equal to the master, compared with sameAs rather than by
        // identity.
        activity.item(0).itemView.performClick()
        assertTrue(image.filterBitmap.sameAs(image.masterBitmap))
    }

    @Test
    fun sliderSetsOpacityAndPressingComparesWithTheOriginal() {
        val activity = open()
        val image = activity.image()
        activity.item(20).itemView.performClick()
        val filteredColour = image.shownColour()
        // The view draws exactly the filtered pixel here; its centre is compared with pixel (5,5)
        // because the source is one flat colour.
        assertEquals(image.filterBitmap.getPixel(5, 5), filteredColour)
        activity.findViewById<SeekBar>(R.id.sbOpacity).progress = 50
        assertEquals("50", activity.findViewById<TextView>(R.id.tvOpacity).text.toString())
        // Progress 50 gives 255*50/100 = 127.5, taken down to 127.
        assertEquals(127, image.alphaValue)
        // While the view is pressed, it draws the master image; lifting the finger returns it to
        // the filtered blend.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(image.masterBitmap.getPixel(5, 5), image.shownColour())
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertNotEquals(image.masterBitmap.getPixel(5, 5), image.shownColour())
    }

    @Test
    fun aPhotoThatCannotBeReadClosesTheEditorWithAMessage() {
        // Written and then deleted, so the path names no readable file.
        val intent = EditorActivity.getIntent(RuntimeEnvironment.getApplication(), File(photo()).apply { delete() }.path)
        // A device shows no activity that finishes in onCreate.
        assertTrue(Robolectric.buildActivity(EditorActivity::class.java, intent).create().get().isFinishing)
        assertEquals("Unable to get bitmap", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun applySavesToTheCollectionsFolderAndCancelCloses() {
        val folder = File(StorageHelper.getAppDirectory(), "DSLR Camera")
        // Emptied first, so single finds exactly the file this apply writes.
        folder.deleteRecursively()
        val activity = open()
        activity.item(1).itemView.performClick()
        activity.findViewById<android.view.View>(R.id.btnApply).performClick()
        val saved = folder.listFiles()!!.single()
        // A width of 120 equals the source photo's, so the saved image is full size, not a
        // thumbnail or the view's size.
        assertEquals(120, saved.inputStream().use(BitmapFactory::decodeStream).width)
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast())
        activity.findViewById<android.view.View>(R.id.btnCancel).performClick()
        assertTrue(activity.isFinishing)
    }
}
