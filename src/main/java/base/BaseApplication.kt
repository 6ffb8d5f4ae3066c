package base

import android.app.Application

/** Common parent of the app's Application class. */
open class BaseApplication : Application()
