/*
 * Robolectric tests that follow a photo from camera capture through preview, filtering, background
 * removal and the done screen's sharing. Test images are written as PNGs into the DSLR Camera
 * folder of the app directory, and each screen is opened with that file's path in its "uri" or
 * "file" extra. Assertions read pixels off ImageViews and inspect the intents each screen starts
 * through nextStartedActivity, which hands them back oldest first.
 */
package com.tj.dslrprofessional.hdcamera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.tj.dslrprofessional.hdcamera.screen.DoneBgRemoverActivity
import com.tj.dslrprofessional.hdcamera.screen.EditorActivity
import com.tj.dslrprofessional.hdcamera.screen.PreviewForEditActivity
import com.tj.dslrprofessional.hdcamera.screen.RemoveBgActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import d9.EditState
import data.SocialItemsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import storage.StorageHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraFlowTest {
    /**
     * A getter, so each use recomputes the path after alignStorage has moved the external storage
     * root.
     */
    private val dir get() = File(StorageHelper.getAppDirectory(), "DSLR Camera")

    @Before // Robolectric keeps external storage apart from the public Pictures folder; FileProvider caches its roots.
    fun alignStorage() {
        // Points external storage at the app directory's parent and empties the cache by
        // reflection, so content URIs built during this test map onto the folders set here.
        ShadowEnvironment.setExternalStorageDirectory(StorageHelper.getAppDirectory().parentFile!!.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** [bg] around a red square. */
    private fun image(name: String, bg: Int): String {
        val bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(bg) }
        // Red fills x and y 15 to 24, so pixel (0,0) keeps bg and pixel (20,20) is red; those are
        // the two pixels the tests read.
        for (x in 15 until 25) for (y in 15 until 25) bmp.setPixel(x, y, Color.RED)
        val file = File(dir.apply { mkdirs() }, name)
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun assertShowsRed(v: ImageView, red: Int) {
        // Reads the red channel of the corner pixel, which lies in the background; null while the
        // view has no bitmap drawable.
        val shown = { (v.drawable as? BitmapDrawable)?.bitmap?.let { Color.red(it.getPixel(0, 0)) } }
        // The bitmap arrives asynchronously, so this waits up to 200 rounds of a 20 ms sleep plus
        // draining the main looper, about four seconds, before asserting.
        repeat(200) { if (shown() != red) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(red, shown())
    }

    @Test
    fun cameraOkOpensThePreviewWithTheNewFileAndCancelCloses() {
        // Each result code gets a fresh MainActivity, which must have launched the camera during
        // setup and must be finishing whatever the camera returns.
        for (code in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val sent = shadowOf(activity).nextStartedActivity
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.action)
            // The capture target is a content URI under the app's FileProvider authority rather
            // than a file path.
            val output = sent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("com.tj.dslrprofessional.hdcamera.provider", output.authority)
            shadowOf(activity).receiveResult(sent, code, null)
            val next = shadowOf(activity).nextStartedActivity
            if (code == Activity.RESULT_OK) {
                // On OK, the preview gets the very file the camera was told to write: a path in
                // the DSLR Camera folder whose name matches the URI's last segment. On cancel,
                // nothing is started.
                val path = next.getStringExtra("uri")!!
                assertEquals(dir.path, File(path).parent)
                assertEquals(File(path).name, output.lastPathSegment)
            } else assertNull(next)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun recreatedWithTheCameraOpenItLaunchesNothingMoreAndPreviewsTheFirstFile() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val sent = shadowOf(controller.get()).nextStartedActivity
        // Recreation must not fire a second capture, and the result delivered to the new instance
        // must still lead to the file named in the first request.
        val activity = controller.recreate().get()
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null)
        val path = shadowOf(activity).nextStartedActivity.getStringExtra("uri")!!
        assertEquals(sent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment, File(path).name)
    }

    @Test
    fun previewShowsEnhancesTogglesAndOpensFilterRemoveBgAndBack() {
        // Makes AsyncTask work run inline on the posting thread, so enhancement finishes without a
        // background pool.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val path = image("preview.png", Color.rgb(64, 64, 64))
        val open = { Robolectric.buildActivity(PreviewForEditActivity::class.java, Intent().putExtra("uri", path)).setup().get() }
        val activity = open()
        val view = activity.findViewById<ImageView>(R.id.previewImage)
        // The background grey of 64 reads as 64; one enhance tap lifts it to 84, and a second
        // returns it to 64, so enhance toggles.
        assertShowsRed(view, 64)
        activity.findViewById<View>(R.id.btn_enhance).performClick()
        assertShowsRed(view, 84)
        activity.findViewById<View>(R.id.btn_enhance).performClick()
        assertShowsRed(view, 64)
        // Each button is tried on a fresh preview and must start its screen with the same path
        // under "uri".
        for ((button, target) in listOf(R.id.btn_filter to EditorActivity::class.java, R.id.btn_remove_bg to RemoveBgActivity::class.java)) {
            val preview = open().apply { findViewById<View>(button).performClick() }
            val next = shadowOf(preview).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            assertEquals(path, next.getStringExtra("uri"))
        }
        open().let { it.onBackClick(it.window.decorView); assertTrue(it.isFinishing) }
    }

    @Test
    fun removeBgClearsTheBorderBackgroundKeepsTheSubjectAndSavesAPng() {
        // Cleared first, so the equality below proves that saving wrote the path into the shared
        // edit state.
        EditState.imagePath = null
        val activity = Robolectric.buildActivity(RemoveBgActivity::class.java, Intent().putExtra("uri", image("bg.png", Color.WHITE))).setup().get()
        activity.findViewById<View>(R.id.btnSave).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DoneBgRemoverActivity::class.java.name, next.component!!.className)
        val saved = next.getStringExtra("file")!!
        assertEquals(saved, EditState.imagePath)
        val shown = (activity.findViewById<ImageView>(R.id.ivImage).drawable as BitmapDrawable).bitmap
        // The on-screen bitmap and the file decoded back must both have a fully transparent corner
        // where the white background was and pure red at the centre, so the saved file keeps
        // alpha.
        for (bitmap in listOf(shown, BitmapFactory.decodeFile(saved))) {
            assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
            assertEquals(Color.RED, bitmap.getPixel(20, 20))
        }
    }

    @Test
    fun aLargePhotoTaggedOrientation6LoadsUprightAndSampledDown() {
        val file = File(dir.apply { mkdirs() }, "portrait.jpg")
        file.outputStream().use { Bitmap.createBitmap(4200, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        val activity = Robolectric.buildActivity(RemoveBgActivity::class.java, Intent().putExtra("uri", file.path)).setup().get()
        val shown = (activity.findViewById<ImageView>(R.id.ivImage).drawable as BitmapDrawable).bitmap
        // Orientation 6 means a 90 degree clockwise turn, so 4200x20 becomes 20x4200, and sampling
        // by 4 gives the expected 5x1050.
        assertEquals(5 to 1050, shown.width to shown.height)
    }

    /** The done screen and a tap on one of its share entries. */
    private fun done(): Pair<DoneBgRemoverActivity, (String) -> Unit> {
        val intent = Intent().putExtra("file", image("done.png", Color.WHITE))
        val activity = Robolectric.buildActivity(DoneBgRemoverActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvSocialShare)
        return activity to { label ->
            val i = SocialItemsProvider().getItems().indexOfFirst { it.name == label }
            // Scrolling and then draining the main looper binds that row, since
            // findViewHolderForAdapterPosition returns null for positions not laid out.
            rv.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
    }

    @Test
    fun doneShowsTheFileSharesSavesMailsClosesAndGoesHome() {
        val (activity, tap) = done()
        val shadow = shadowOf(activity)
        assertTrue(activity.findViewById<ImageView>(R.id.ivResult).drawable != null)
        // The first entry must send ACTION_SEND straight to its app's package, with the text
        // "done" and, as the stream, a content URI rather than a file path.
        tap("Whatsapp")
        shadow.nextStartedActivity.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("com.whatsapp", it.`package`)
            assertEquals("done", it.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("content", it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        }
        // The save entry only toasts where the file lies; it starts nothing, or the next intent
        // read below would not be the chooser.
        tap("Saved")
        assertEquals("Saved to '${File(dir, "done.png")}'", ShadowToast.getTextOfLatestToast())
        tap("Email")
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("message/rfc822", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // Back finishes the screen; Home, tapped on the same finishing activity, must still start
        // MidNewActivity.
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
        activity.findViewById<View>(R.id.btnHome).performClick()
        assertEquals(MidNewActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun shareToAnAppNotInstalledToasts() {
        val (_, tap) = done()
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, as on a device without the target app; the screen must answer with a
        // toast naming the missing package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap("Facebook")
        assertEquals("facebook.katana have not been installed.", ShadowToast.getTextOfLatestToast())
    }
}
