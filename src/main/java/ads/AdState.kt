package ads

import billing.AppSettings
import com.google.android.gms.ads.appopen.AppOpenAd

/** What the ads know at run time: the loaded app-open ad and the flags that hold ads back. */
object AdState {
    var appOpenAd: AppOpenAd? = null
    var isAppOpenAdLoading = false
    var appOpenAdLoadStatus = -1
    var isAdsPaused = false
    var isAppOpenAdSkipped = false

    val isAdsBlocked: Boolean
        get() = AppSettings.preferences.adsRemoved
}
