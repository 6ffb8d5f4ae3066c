/*
 * Starts whichever activity the manifest's launcher intent names, built with that intent as a home
 * screen would, so the test follows the manifest rather than a fixed class. It checks the
 * application class and that the launcher lands on onboarding with its first title shown, then
 * draws the whole window into a bitmap.
 */
package com.tj.dslrprofessional.hdcamera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.tj.dslrprofessional.hdcamera.screen.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Starts the app as a launcher does and saves the screen to target/launcher.png (the README's start command). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LauncherScreenTest {
    @Test
    fun launcherShowsTheFirstOnboardingPage() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Class.forName yields Class<*>, so the cast to an Activity class is unchecked.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        assertTrue(app is PhotoEditorApp)
        assertTrue(activity is OnBoardingActivity)
        val title = activity.findViewById<TextView>(R.id.tvTitle).text
        assertEquals(app.resources.getStringArray(R.array.onboarding_titles)[0], title)

        val root = activity.window.decorView
        // The qualifiers give 360x640 dp at xhdpi, two pixels per dp, so a decor view filling the
        // screen yields a 720x1280 bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
