package storage

import android.os.Environment
import java.io.File

object StorageHelper {
    /** The shared pictures folder, where the app keeps its collections folder. */
    @JvmStatic
    fun getAppDirectory(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
}
