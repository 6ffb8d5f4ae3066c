/*
 * Wraps the Google Mobile Ads interstitial flow around one activity: load, report to the listener,
 * attach the dismiss callback, then show at once.
 */
package com.tj.dslrprofessional.hdcamera

import ads.AdState
import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Loads an interstitial for [activity] and shows it once loaded; [AdListener] hears how it went. */
class MyAdsActivity(private val activity: Activity) {
    fun setInterstitialAd(listener: AdListener) {
        // With ads removed, nothing loads and the listener hears no callback at all.
        if (AdState.isAdsBlocked) return
        val unitId = activity.getString(R.string.interstitial_ad)
        InterstitialAd.load(activity, unitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                listener.onAdLoaded()
                // The content callback is set before show so the dismissal reaches onAdClosed.
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = listener.onAdClosed()
                })
                ad.show(activity)
            }

            // A load error passes through unchanged.
            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdFailedToLoad(error)
        })
    }
}
