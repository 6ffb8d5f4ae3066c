package k8

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import f9.RemoveBgCallback

/** The interstitial shown before a result screen. */
class CropHelper(private val context: Context) {
    private var ad: InterstitialAd? = null

    /** Loads the interstitial that showWithCallback shows. */
    fun showInterstitial(adUnitId: String) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                this@CropHelper.ad = ad
            }
        })
    }

    /** Shows the loaded ad and reports onSuccess when it closes; without one, onFailure. */
    fun showWithCallback(cb: RemoveBgCallback) {
        val ad = ad ?: return cb.onFailure()
        this.ad = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = cb.onSuccess()
        })
        ad.show(context as Activity)
    }

    class Factory {
        fun create(context: Context) = CropHelper(context)
    }

    companion object {
        @JvmField val factory = Factory()
    }
}
