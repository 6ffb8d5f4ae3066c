/*
 * Static helpers callable from Java: a one-button alert dialog, an analytics event that is skipped
 * when no analytics instance is passed, and a connectivity check that counts as online only when
 * an active network reports itself connected.
 */
package util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics

object AppUtils {
    @JvmStatic
    fun showAlert(activity: Activity, title: String, message: String) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics?, event: String) {
        analytics?.logEvent(event, null)
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
