/*
 * Keeps settings in the private "app_settings" preferences. init must run first, since both
 * properties read the lateinit preferences.
 */
package billing

import android.content.Context
import android.content.SharedPreferences

/** The app's stored settings: the purchase flag and the product's price. */
object AppSettings {
    lateinit var preferences: Preferences

    /**
     * Reads "" when no price was stored; writes are applied in the background.
     */
    var price: String
        get() = preferences.prefs.getString("price", "") ?: ""
        set(value) = preferences.prefs.edit().putString("price", value).apply()

    fun init(context: Context) {
        preferences = Preferences(context.getSharedPreferences("app_settings", Context.MODE_PRIVATE))
    }

    class Preferences(val prefs: SharedPreferences) {
        var adsRemoved: Boolean
            get() = prefs.getBoolean("ads_removed", false)
            set(value) = prefs.edit().putBoolean("ads_removed", value).apply()
    }
}
