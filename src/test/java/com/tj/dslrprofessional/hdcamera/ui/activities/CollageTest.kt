/*
 * Picture helpers shared with the templates tests, plus Robolectric tests for CollageActivity,
 * which asks for images when it starts and builds one picture from the answer. pickedImage
 * registers PNG bytes behind a content Uri, so the activity reads them through the content
 * resolver. collage answers the pending picker with one ClipData item per colour, or with a cancel
 * when no colours are given. shownPicture and saveAndFind read the result from the ivPicture view
 * and from the saved-files folder.
 */
package com.tj.dslrprofessional.hdcamera.ui.activities

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.tj.dslrprofessional.hdcamera.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import storage.StorageHelper
import java.io.ByteArrayOutputStream
import java.io.File

/** A picked image, [width] by 30: [colour] in its middle 30 px, black beside; a content Uri, as the system picker gives. */
fun pickedImage(colour: Int, width: Int = 30): Uri {
    val png = ByteArrayOutputStream()
    // setPixels writes a 30 by 30 block starting at x = (width - 30) / 2. For a width of 90 that
    // covers x 30 to 59 and leaves 30 px of black on each side; for the default 30 it fills the
    // whole image.
    Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        .apply { setPixels(IntArray(900) { colour }, 0, 30, (width - 30) / 2, 0, 30, 30) }
        .compress(Bitmap.CompressFormat.PNG, 100, png)
    // The colour value goes into the Uri, so each colour gets its own registered stream.
    return Uri.parse("content://media/$colour").also {
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(it, png.toByteArray().inputStream())
    }
}

fun shownPicture(activity: Activity) = (activity.findViewById<ImageView>(R.id.ivPicture).drawable as BitmapDrawable).bitmap

fun saveAndFind(activity: Activity): File? {
    activity.findViewById<View>(R.id.btnSave).performClick()
    // The latest toast text is taken as the saved file's path. The function returns null when no
    // file in the folder equals that path.
    val saved = File(ShadowToast.getTextOfLatestToast())
    return File(StorageHelper.getAppDirectory(), "DSLR Camera").listFiles()!!.find { it == saved }
}

@RunWith(RobolectricTestRunner::class)
class CollageTest {
    /** The collage after picking images of these colours (none: cancelled). */
    private fun collage(vararg colours: Int, width: Int = 30): CollageActivity {
        val activity = Robolectric.buildActivity(CollageActivity::class.java).setup().get()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        val data = Intent().apply {
            // The first Uri creates the ClipData and later ones are added to it. With no colours,
            // the Intent carries no clip data.
            colours.map { pickedImage(it, width) }.forEach { clipData?.addItem(ClipData.Item(it)) ?: setClipData(ClipData.newRawUri(null, it)) }
        }
        shadowOf(activity).receiveResult(picker, if (colours.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        return activity
    }

    @Test
    fun pickedImagesMakeOneGridPictureOfTwoColumns() {
        val grid = shownPicture(collage(Color.RED, Color.GREEN, Color.BLUE))
        // The grid is two columns of square cells: red and green in the first row, blue starting
        // the second. Each check samples the centre of a cell.
        val cell = grid.width / 2
        assertEquals(Color.RED, grid.getPixel(cell / 2, cell / 2))
        assertEquals(Color.GREEN, grid.getPixel(cell * 3 / 2, cell / 2))
        assertEquals(Color.BLUE, grid.getPixel(cell / 2, cell * 3 / 2))
    }

    @Test
    fun aPictureThatIsNotSquareKeepsItsProportionsInItsCell() {
        val grid = shownPicture(collage(Color.RED, width = 90))
        val cell = grid.width / 2
        // Red near both edges of the cell means the cell shows the red centre of the 90 px image.
        // Squeezing the whole width into the cell would put the black sides there instead.
        assertEquals(listOf(Color.RED, Color.RED), listOf(grid.getPixel(2, cell / 2), grid.getPixel(cell - 3, cell / 2)))
    }

    @Test
    fun saveWritesTheCollageToCollections() {
        assertNotNull(saveAndFind(collage(Color.RED, Color.BLUE)))
    }

    @Test
    fun aCancelledPickerClosesTheScreen() {
        // When nothing is picked, the activity finishes.
        assertTrue(collage().isFinishing)
    }
}
