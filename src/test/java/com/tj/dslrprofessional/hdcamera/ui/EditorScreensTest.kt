/*
 * Robolectric tests for the gallery and the editor screens reached through GalleryMainActivity's
 * navigation host. MediaProvider is registered under the media authority and answers every query
 * with the rows built in setUp, so the gallery sees two Trips images and one Pets image in that
 * order. The companion holds those rows and the last cursor, which lets a test add a row or check
 * that the cursor was closed. Edits pass through the EditState statics, which setUp clears along
 * with the ads flag. The small helpers find the current navigation fragment, tap adapter rows and
 * press back, idling the main looper after each.
 */
package com.tj.dslrprofessional.hdcamera.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.AppSettings
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.screen.DoneBgRemoverActivity
import com.tj.dslrprofessional.hdcamera.screen.RemoveBgActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.GalleryMainActivity
import com.tj.dslrprofessional.hdcamera.ui.fragments.*
import d9.EditState
import l9.BaseFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import storage.StorageHelper
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorScreensTest {
    /** Answers the gallery's MediaStore query, newest first. */
    class MediaProvider : ContentProvider() {
        /**
         * Ignores the uri, projection, selection and sort order. Every query returns a new
         * MatrixCursor holding all rows in list order, with bucket name, bucket id and file path
         * columns, and stores that cursor for later checks.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf("bucket_display_name", "bucket_id", "_data")).apply { rows.forEach(::addRow); cursor = this }
        /**
         * The remaining operations do nothing: no type is reported, and insert, delete and update
         * change no rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion because Robolectric, not the test, creates the provider instance.
         * setUp clears the list before each test.
         */
        val rows = ArrayList<Array<Any?>>()
        /**
         * The last cursor the provider handed out; the gallery test checks that it was closed.
         */
        var cursor: android.database.Cursor? = null
    }

    private lateinit var activity: GalleryMainActivity
    /**
     * Kept so that a test can recreate the activity.
     */
    private lateinit var controller: ActivityController<GalleryMainActivity>
    /**
     * Path of the first row's image, which the editor opens from position 0 of the first page.
     */
    private lateinit var photo: String

    /**
     * Creates the folder if needed, writes a 200 by 100 PNG of one solid colour into it and
     * returns the file's path. The editor test reads that colour back at pixel (10, 10).
     */
    private fun image(dir: File, name: String) = File(dir.apply { mkdirs() }, name).apply {
        outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 60)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    @Before
    fun setUp() {
        // Each test gets a new temporary folder, so files from earlier tests never mix in.
        val root = Files.createTempDirectory("media").toFile()
        photo = image(File(root, "Trips"), "b.png")
        rows.clear()
        // The order matters: Trips, then Pets, then a second Trips image. So the tabs come out as
        // Trips and Pets, the Trips page holds two images and the Pets page holds one.
        rows += arrayOf<Any?>("Trips", "1", photo)
        rows += arrayOf<Any?>("Pets", "2", image(File(root, "Pets"), "c.png"))
        rows += arrayOf<Any?>("Trips", "1", image(File(root, "Trips"), "a.png"))
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // Clears the editor's shared bitmap, folder list and pending-update flag, which would
        // otherwise carry over from one test to the next.
        EditState.folders.clear()
        EditState.setBitmap(null)
        EditState.setPendingUpdate(false)
        AppSettings.preferences.adsRemoved = false
    }

    /**
     * Four steps of 100 ms each move the main looper's clock forward, so delayed work posted by
     * the screens runs before the checks.
     */
    private fun idle() = repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    /**
     * Records the controller and the activity for later recreate and lookups, then idles.
     */
    private fun start() = Robolectric.buildActivity(GalleryMainActivity::class.java).also { controller = it }.setup().get().also { activity = it; idle() }
    private fun nav() = Navigation.findNavController(activity, R.id.navHost)
    /**
     * The NavHostFragment's current destination fragment. The cast to T is unchecked, so asking
     * for the wrong screen type only fails when the result is used.
     */
    private fun <T : BaseFragment<*>> screen() = (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as T
    /**
     * Clicks the item view of the row at that position and idles. The holder must already be laid
     * out, or the !! throws.
     */
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick().also { idle() }
    /**
     * The RecyclerView of the resumed gallery page, which is the page of the selected tab.
     */
    private fun page() = activity.supportFragmentManager.fragments.filterIsInstance<GalleryPageFragment>().first { it.isResumed }.view as RecyclerView
    private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { idle() }
    /**
     * The bitmap behind the editor's preview ImageView, used to compare pixels and object
     * identity.
     */
    private fun shown(fragment: EditorFragment) = (fragment.binding.previewImage.drawable as BitmapDrawable).bitmap
    private fun openEditor(): EditorFragment {
        start()
        page().tap(0)
        return screen()
    }

    @Test
    fun galleryHasATabAndPagePerFolderAndOpensTheEditor() {
        start()
        val gallery = screen<GalleryMainFragment>().binding
        // Tabs follow the order in which each folder name first appears, and the repeated Trips
        // row adds no second tab.
        assertEquals(listOf("Trips", "Pets"), (0 until gallery.tabLayout.tabCount).map { gallery.tabLayout.getTabAt(it)!!.text })
        // The gallery must close its cursor once it has read it.
        assertTrue(cursor!!.isClosed)
        assertEquals(2, page().adapter!!.itemCount)
        // Selecting a tab must move the pager, and moving the pager must select the tab, so both
        // directions are checked.
        gallery.tabLayout.getTabAt(1)!!.select(); idle()
        assertEquals(1, gallery.viewPager.currentItem)
        assertEquals(1, page().adapter!!.itemCount)
        gallery.viewPager.currentItem = 0; idle()
        assertEquals(0, gallery.tabLayout.selectedTabPosition)
        page().tap(0)
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
        // The editor receives the first Trips image's path as its imageUri argument.
        assertEquals(photo, screen<EditorFragment>().requireArguments().getString("imageUri"))
        back()
        assertEquals(R.id.galleryMainFragment, nav().currentDestination!!.id)
        back()
        assertTrue(activity.isFinishing)
        // A fresh start checks that the close button also finishes the activity.
        start()
        screen<GalleryMainFragment>().binding.closeButton.performClick(); idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFolderlessImageStillGivesEveryFolderItsTab() {
        // A row with no bucket name is put between the others. The test expects three tabs, so the
        // nameless row counts alongside Trips and Pets.
        rows.add(1, arrayOf(null, "3", photo))
        start()
        assertEquals(3, screen<GalleryMainFragment>().binding.tabLayout.tabCount)
    }

    @Test
    fun recreatingTheActivityKeepsTheEditorShowing() {
        openEditor()
        // recreate tears down and rebuilds the activity. Navigation must stay on the editor, and
        // going back must still rebuild the gallery's tabs and pages.
        activity = controller.recreate().get(); idle()
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
        back()
        assertEquals(2, screen<GalleryMainFragment>().binding.tabLayout.tabCount)
        assertEquals(2, page().adapter!!.itemCount)
        page().tap(0)
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
    }

    @Test
    fun editorAppliesEffectsRemovesBgSavesAndGoesBack() {
        val editor = openEditor()
        val b = editor.binding
        val plain = shown(editor).getPixel(10, 10)
        assertEquals(Color.rgb(200, 120, 60), plain)
        // Filter row 0 opens the effects panel. Background row 1 then changes the sampled pixel,
        // and row 0 brings back the plain colour.
        b.filterRecycler.tap(0)
        assertEquals(View.VISIBLE, b.effectsPanel.visibility)
        val items = b.bgRecycler.adapter!!.itemCount
        b.bgRecycler.tap(1)
        assertNotEquals(plain, shown(editor).getPixel(10, 10))
        b.bgRecycler.tap(0)
        assertEquals(plain, shown(editor).getPixel(10, 10))
        // Each pair is a tab index and an adapter position that selecting the tab must scroll into
        // view. The order goes forward, then back, then forward again.
        for ((tab, start) in listOf(5 to 16, 0 to 0, 2 to 7)) {
            b.tabLayout.getTabAt(tab)!!.select(); idle()
            val lm = b.bgRecycler.layoutManager as LinearLayoutManager
            assertTrue(start in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition())
        }
        // Back first closes the open panel instead of leaving the editor. Opening the panel again
        // shows the same number of items.
        back()
        assertEquals(View.GONE, b.effectsPanel.visibility)
        b.filterRecycler.tap(0)
        assertEquals(items, b.bgRecycler.adapter!!.itemCount)
        b.panelCancel.performClick()
        assertEquals(View.GONE, b.effectsPanel.visibility)

        // Filter row 1 starts RemoveBgActivity and passes the picture's path under the uri extra.
        b.filterRecycler.tap(1)
        val removeBg = shadowOf(activity).nextStartedActivity
        assertEquals(RemoveBgActivity::class.java.name, removeBg.component!!.className)
        assertEquals(photo, removeBg.getStringExtra("uri"))

        b.tvSave.performClick()
        var done = shadowOf(activity).nextStartedActivity
        // Saving completes asynchronously. The loop polls up to 51 times, sleeping 50 ms and
        // idling between tries, until the done screen has been started.
        for (i in 0..50) { if (done != null) break; Thread.sleep(50); idle(); done = shadowOf(activity).nextStartedActivity }
        assertEquals("Successfully saved Image", ShadowToast.getTextOfLatestToast())
        assertEquals(DoneBgRemoverActivity::class.java.name, done!!.component!!.className)
        val file = File(done.getStringExtra("file")!!)
        // The saved file must be in the DSLR Camera folder of the app directory and must not be
        // empty.
        assertEquals(File(StorageHelper.getAppDirectory(), "DSLR Camera"), file.parentFile)
        assertTrue(file.length() > 0)

        back()
        assertEquals(R.id.galleryMainFragment, nav().currentDestination!!.id)
    }

    @Test
    fun cropSetsRatiosAndDoneKeepsTheCropInTheEditor() {
        val editor = openEditor()
        editor.binding.filterRecycler.tap(2)
        val crop = screen<CropFragment>().binding
        // The crop screen opens at a 2:2 ratio, so the crop rectangle is square.
        assertEquals(android.util.Pair(2, 2), crop.cropImageView.aspectRatio)
        assertEquals(crop.cropImageView.cropRect!!.width(), crop.cropImageView.cropRect!!.height())
        val buttons = listOf(crop.ratio23, crop.ratio11, crop.ratio45, crop.ratio169, crop.ratio916, crop.ratio34, crop.ratio43)
        val ratios = listOf(2 to 3, 1 to 1, 4 to 5, 16 to 9, 9 to 16, 3 to 4, 4 to 3)
        // A ratio button counts as selected when the top-left pixel of its drawable has a red
        // value of 255.
        fun selected(v: ImageView) = Color.red((v.drawable as BitmapDrawable).bitmap.getPixel(0, 0)) == 255
        for ((i, button) in buttons.withIndex()) {
            button.performClick()
            assertEquals(android.util.Pair(ratios[i].first, ratios[i].second), crop.cropImageView.aspectRatio)
            // After each click, only the clicked button is selected.
            assertEquals(buttons.map { it === button }, buttons.map(::selected))
        }
        // Ends on 1:1, so Done stores a square bitmap in EditState, and the editor then shows that
        // same object.
        crop.ratio11.performClick(); idle()
        crop.doneButton.performClick(); idle()
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
        val cropped = EditState.getBitmap()!!
        assertEquals(cropped.width, cropped.height)
        assertSame(cropped, shown(editor))

        editor.binding.filterRecycler.tap(2)
        // Leaving crop through its navigate button keeps the earlier cropped bitmap on screen.
        screen<CropFragment>().binding.navigateButton.performClick(); idle()
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
        assertSame(cropped, shown(editor))
    }

    @Test
    fun rotateTurnsFlipsAnimatesAndApplies() {
        val editor = openEditor()
        editor.binding.filterRecycler.tap(3)
        val rotate = screen<RotateFragment>().binding
        val image = rotate.imageView
        // Each tap on rotate adds 90 degrees, and each tap on flip toggles rotationY between 0 and
        // 180.
        rotate.rotateButton.performClick()
        assertEquals(90f, image.rotation)
        rotate.rotateButton.performClick()
        assertEquals(180f, image.rotation)
        rotate.flipButton.performClick()
        assertEquals(180f, image.rotationY)
        rotate.flipButton.performClick()
        assertEquals(0f, image.rotationY)
        rotate.angleButton.performClick()
        assertEquals(View.VISIBLE, rotate.angleSeekBar.visibility)
        // The seek bar adds its progress to the last turn, giving 180 + 30 = 210. Then 180 + 45 =
        // 225, not 255, so a new progress replaces the earlier offset instead of adding to it.
        rotate.angleSeekBar.progress = 30
        assertEquals(210f, image.rotation)
        rotate.angleSeekBar.progress = 45
        assertEquals(225f, image.rotation)
        rotate.animateButton.performClick()
        idle()
        // Once the animation has run, rotationY rests at 360.
        assertEquals(360f, image.rotationY)

        rotate.applyButton.performClick(); idle()
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
        val applied = EditState.getBitmap()!!
        // The applied bitmap is as wide as the rotate screen's root layout.
        assertEquals(rotate.rootLayout.width, applied.width)
        assertSame(applied, shown(editor))

        editor.binding.filterRecycler.tap(3)
        // Backing out of rotate keeps the earlier result, both in EditState and on screen.
        screen<RotateFragment>().binding.backButton.performClick(); idle()
        assertEquals(R.id.editorFragment, nav().currentDestination!!.id)
        assertSame(applied, EditState.getBitmap())
        assertSame(applied, shown(editor))
    }
}
