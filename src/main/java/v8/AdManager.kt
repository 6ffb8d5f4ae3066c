/*
 * Requests a banner AdView with the unit id from the native_done_ad string resource and puts it
 * into the container only after it has loaded, making the container visible; a failed load hides
 * the container instead.
 */
package v8

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.tj.dslrprofessional.hdcamera.R

object AdManager {
    /** Loads an ad into [container]; with no ad the slot is hidden. */
    fun showNativeAd(activity: Activity, container: ViewGroup, type: Int) {
        val adView = AdView(activity)
        adView.setAdUnitId(activity.getString(R.string.native_done_ad))
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Cleared first, so the slot ends up holding only this ad even if it had other
                // views.
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                container.visibility = View.GONE
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
