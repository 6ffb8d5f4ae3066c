package com.tj.dslrprofessional.hdcamera

import android.app.Application
import android.os.Build
import android.util.Log
import android.webkit.WebView
import base.BaseApplication
import core.AppInitializer
import di.AppModules
import org.koin.android.ext.koin.androidContext

class PhotoEditorApp : BaseApplication() {

    private fun startKoin() {
        org.koin.core.context.startKoin {
            androidContext(this@PhotoEditorApp)
            modules(AppModules.getModules())
        }
    }

    /**
     * Main App OnCreate
     */
    override fun onCreate() {
        super.onCreate()
        // startKoin and the library load share one try, so an exception from startKoin skips the
        // library load. UnsatisfiedLinkError is an Error, not an Exception, so it needs its own
        // catch.
        try {
            startKoin()
            System.loadLibrary("NativeImageProcessor")
        } catch (e: Exception) {
            Log.e("Application", "Failed to init Koin and NativeImageProcessor", e)
        } catch (e: UnsatisfiedLinkError) {
            Log.e("Application", "Failed to init Koin and NativeImageProcessor", e)
        }
        // Runs whether or not the block above succeeded.
        AppInitializer.init(this)
        fixWebViewDataDirectory()
    }

    /**
     * Gives every process other than the main one its own WebView data directory,
     * so that ads running in another process do not crash the app.
     */
    private fun fixWebViewDataDirectory() {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28
        // (P), so older versions keep the shared directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val processName: String = Application.getProcessName()
                if (packageName != processName) { // The default app process name is equal to the package name
                    WebView.setDataDirectorySuffix(processName)
                }
            } catch (e: Exception) {
                Log.e("Application", "Failed to fix ad crash issue", e)
            }
        }
    }
}
