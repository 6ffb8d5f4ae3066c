package f9

/** Whether the interstitial before a result screen showed (onSuccess) or not (onFailure). */
interface RemoveBgCallback {
    fun onSuccess()
    fun onFailure()
}
