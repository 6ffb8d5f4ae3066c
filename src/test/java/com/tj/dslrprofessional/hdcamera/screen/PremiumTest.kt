/*
 * Robolectric tests for the premium screen. Each test starts PremiumActivity through start, which
 * can click one view, and then checks one of these: the price label, the stored ads-removed flag,
 * AdState, the latest dialog or the started intent. The shared state is AppSettings.price, the
 * adsRemoved preference and the result set through BillingClient.setTestResult. reset puts all
 * three back before every test, so one test's price or purchase answer does not leak into the
 * next. setTestResult fixes what queryProductDetails and launchBillingFlow return; a null product
 * means there is nothing to buy.
 */
package com.tj.dslrprofessional.hdcamera.screen

import ads.AdState
import android.content.Intent
import android.view.View
import android.widget.TextView
import billing.AppSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.tj.dslrprofessional.hdcamera.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @Before
    fun reset() {
        AppSettings.price = ""
        AppSettings.preferences.adsRemoved = false
        BillingClient.setTestResult(null, false)
    }

    /**
     * Builds the activity through its whole lifecycle and then clicks the view with the given id.
     * The default of zero means no click, so start() alone just shows the screen.
     */
    private fun start(click: Int = 0) = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        .apply { if (click != 0) findViewById<View>(click).performClick() }

    @Test
    fun priceLabelShowsTheDefaultOrTheStoredPrice() {
        // With the price cleared in reset, the label falls back to the default amount. A stored
        // price replaces only the amount and keeps the " / lifetime" suffix.
        assertEquals("$2.99 / lifetime", start().findViewById<TextView>(R.id.priceText).text)
        AppSettings.price = "€3.49"
        assertEquals("€3.49 / lifetime", start().findViewById<TextView>(R.id.priceText).text)
    }

    @Test
    fun closeAndCancelCloseAndLeaveTheFlag() {
        // The flag starts true, so the test shows that closing does not clear it. Both the close
        // id and the cancel id go through the same finishing check.
        AppSettings.preferences.adsRemoved = true
        listOf(R.id.closeView, R.id.cancelView).forEach { assertTrue(start(it).isFinishing) }
        assertTrue(AppSettings.preferences.adsRemoved)
    }

    @Test
    fun noAdsWhileUnpaidShowsProblemAndStays() {
        // reset leaves no product, so the purchase cannot start. Instead of finishing, the screen
        // shows an alert titled Problem, read through the appcompat alertTitle id.
        val activity = start(R.id.noAdsButton)
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals("Problem", title.text)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun noAdsWithAProductStoresTheResultAndCloses() {
        // Each pass first sets the flag to the opposite of the expected result. The assertions
        // therefore prove that the purchase outcome was written, both when the flow reports paid
        // and when it does not, and that AdState follows it.
        for (paid in listOf(true, false)) {
            AppSettings.preferences.adsRemoved = !paid
            BillingClient.setTestResult(ProductDetails(), paid)
            val activity = start(R.id.noAdsButton)
            assertEquals(paid, AppSettings.preferences.adsRemoved)
            assertEquals(paid, AdState.isAdsBlocked)
            assertTrue(activity.isFinishing)
        }
        // Puts back the unpaid answer that reset sets, so the last pass's result is not left
        // behind.
        BillingClient.setTestResult(null, false)
    }

    @Test
    fun linkOpensTheUrl() {
        // The link view must start an ACTION_VIEW intent whose data equals the linkUrl string
        // resource.
        val activity = start(R.id.linkView)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.linkUrl), intent.dataString)
    }
}
