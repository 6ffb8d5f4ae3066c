package core

import android.app.Application
import billing.AppSettings
import com.tj.dslrprofessional.hdcamera.helpers.ads.AdmobOpenApp

/** Sets up what needs the application: the stored settings and the app-open ad. */
object AppInitializer {
    fun init(app: Application) {
        AppSettings.init(app)
        AdmobOpenApp(app)
    }
}
