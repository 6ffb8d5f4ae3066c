/*
 * Robolectric checks of app start-up and of the guards in the app-open ad loader. All tests share
 * the process-wide AdState and AppSettings, so resetAdState returns them before each test to idle,
 * status -1 and ads allowed. Afterwards, -1 means loadAd sent no request, and 0 is what a request
 * that has run leaves here.
 */
package com.tj.dslrprofessional.hdcamera

import ads.AdState
import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import billing.AppSettings
import com.tj.dslrprofessional.hdcamera.helpers.ads.AdmobOpenApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun resetAdState() {
        AdState.isAppOpenAdLoading = false
        AdState.appOpenAdLoadStatus = -1
        AppSettings.preferences.adsRemoved = false
    }

    @Test
    fun startUpStartsKoinAndTheAppOpenAdLoadFailsThroughTheStandIn() {
        assertTrue(RuntimeEnvironment.getApplication() is PhotoEditorApp)
        assertNotNull(GlobalContext.getOrNull())
        // Starts the process lifecycle owner through its initializing provider, so that launching
        // an activity produces process-level foreground events.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Launching an activity is the step the assertions below expect to have set off an
        // app-open request.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(0, AdState.appOpenAdLoadStatus)
        assertFalse(AdState.isAppOpenAdLoading)
    }

    @Test
    fun noSecondRequestWhileOneIsLoading() {
        // With a load already in flight, loadAd must change neither the flag nor the status.
        AdState.isAppOpenAdLoading = true
        AdmobOpenApp(RuntimeEnvironment.getApplication()).loadAd()
        assertTrue(AdState.isAppOpenAdLoading)
        assertEquals(-1, AdState.appOpenAdLoadStatus)
    }

    @Test
    fun anAdOlderThanFourHoursIsReplacedByANewRequest() {
        // An AppOpenAd subclass with empty show and callback methods is stored as the current ad;
        // loadAd must still issue a new request.
        AdState.appOpenAd = object : AppOpenAd() {
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
            override fun show(activity: Activity) {}
        }
        AdmobOpenApp(RuntimeEnvironment.getApplication()).loadAd()
        assertEquals(0, AdState.appOpenAdLoadStatus)
    }

    @Test
    fun noRequestWhileAdsAreBlocked() {
        AppSettings.preferences.adsRemoved = true
        AdmobOpenApp(RuntimeEnvironment.getApplication()).loadAd()
        assertEquals(-1, AdState.appOpenAdLoadStatus)
    }
}
