/*
 * Hears an ad load, close, or fail with an error message.
 */
package b9

interface AdCallback {
    fun onAdLoaded()
    fun onAdClosed()
    fun onAdFailed(error: String)
}
