/*
 * Requests Google Mobile Ads units for a screen and reports the outcome through AdCallback. A
 * banner's AdView is added to the container before it loads, and the container is hidden when ads
 * are removed or the load fails. An interstitial is loaded and shown from its own load callback,
 * and its dismissal is reported as onAdClosed. When adsRemoved is true, both functions return
 * before any request, and the listener hears nothing.
 */
package v8

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import b9.AdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import k8.CropHelper

object AdLoader {
    /** A banner in [container]; the slot is hidden when ads are removed or none loads. */
    fun loadBanner(
        activity: Activity, container: ViewGroup, adUnitId: String, isBanner: Boolean,
        adsRemoved: Boolean, cropApi: CropHelper, listener: AdCallback
    ) {
        if (adsRemoved) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.setAdUnitId(adUnitId)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() = listener.onAdLoaded()
            override fun onAdClosed() = listener.onAdClosed()
            override fun onAdFailedToLoad(error: LoadAdError) {
                container.visibility = View.GONE
                listener.onAdFailed(error.message)
            }
        })
        // Attached before the request, so the slot already holds the view and a loaded ad appears
        // without a further step.
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Loads an interstitial and shows it at once. */
    fun showInterstitial(
        activity: Activity, adUnitId: String, isInterstitial: Boolean, adsRemoved: Boolean,
        cropApi: CropHelper, listener: AdCallback
    ) {
        if (adsRemoved) return
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                listener.onAdLoaded()
                // Registered before show, so the dismissal of this ad reaches listener.onAdClosed.
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = listener.onAdClosed()
                })
                ad.show(activity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdFailed(error.message)
        })
    }
}
