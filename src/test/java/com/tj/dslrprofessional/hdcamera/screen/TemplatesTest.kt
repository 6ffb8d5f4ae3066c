/*
 * Robolectric tests for the templates screen and the frame editor it opens. templates comes from
 * the same TemplateRepository the screen lists, so grid positions match indexes here. frameColour
 * decodes a template's frame resource so its corner pixel can be compared with the picture the
 * editor shows. The editor asks for a picture when it starts, and frameEditor answers that pending
 * request. The helpers shownPicture, pickedImage and saveAndFind live in CollageTest's file and
 * are shared with it.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.ui.activities.FrameEditorActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.pickedImage
import com.tj.dslrprofessional.hdcamera.ui.activities.saveAndFind
import com.tj.dslrprofessional.hdcamera.ui.activities.shownPicture
import data.TemplateRepository
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    private val templates = TemplateRepository().getTemplates()

    /**
     * Idling the main looper after setup lets the RecyclerView lay out its items, so childCount
     * and the view holders are ready.
     */
    private fun templatesScreen() = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Top-left pixel of the given template's frame drawable. The tests expect the editor's shown
     * picture to carry this same colour at (0, 0).
     */
    private fun frameColour(position: Int) =
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().resources, templates[position].frame).getPixel(0, 0)

    /**
     * Pixel at the centre of the shown picture. It is the photo's colour when a photo was picked,
     * and the frame's colour when the picker was cancelled.
     */
    private fun centre(a: Activity) = shownPicture(a).run { getPixel(width / 2, height / 2) }

    /** The editor on template 2 after the picker answered. */
    private fun frameEditor(resultCode: Int, data: Intent?): FrameEditorActivity {
        val editor = Robolectric.buildActivity(FrameEditorActivity::class.java, Intent().putExtra("position", 2))
            .setup().get()
        // Replies to the picker that the editor started on creation, with the given result code
        // and data.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, resultCode, data)
        return editor
    }

    @Test
    fun showsEveryTemplateInTwoColumnsAndBackCloses() {
        val activity = templatesScreen()
        val list = activity.findViewById<RecyclerView>(R.id.rvTemplates)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // The test expects every template to be laid out as a child, which means the whole list
        // fits in the test window.
        assertEquals(templates.size, list.childCount)
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingTheSecondTemplateOpensItsFrame() {
        val activity = templatesScreen()
        activity.findViewById<RecyclerView>(R.id.rvTemplates).findViewHolderForAdapterPosition(1)!!
            .itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FrameEditorActivity::class.java.name, intent.component!!.className)
        // The tapped position travels as the position extra. The default of -1 makes a missing
        // extra fail the check.
        assertEquals(1, intent.getIntExtra("position", -1))
        val editor = Robolectric.buildActivity(FrameEditorActivity::class.java, intent).setup().get()
        assertEquals(frameColour(1), shownPicture(editor).getPixel(0, 0))
    }

    @Test
    fun savesThePickedPhotoInsideItsFrame() {
        // The picked image is 30 by 30 and filled with magenta, so the centre must show magenta
        // while the corner still shows template 2's frame. Saving must then produce a file in the
        // collections folder.
        val editor = frameEditor(Activity.RESULT_OK, Intent().setData(pickedImage(Color.MAGENTA)))
        assertEquals(Color.MAGENTA, centre(editor))
        assertEquals(frameColour(2), shownPicture(editor).getPixel(0, 0))
        assertNotNull(saveAndFind(editor))
    }

    @Test
    fun aCancelledPickerLeavesTheEmptyFrameOpen() {
        // A cancel with no data keeps the editor open, and its centre shows only the frame colour.
        val editor = frameEditor(Activity.RESULT_CANCELED, null)
        assertFalse(editor.isFinishing)
        assertEquals(frameColour(2), centre(editor))
    }
}
