package ma

import android.content.Context
import android.media.MediaScannerConnection
import storage.StorageHelper
import java.io.File

/** Names the files the app saves, all in its one collections folder, and has them scanned. */
class FileManager(private val context: Context) {

    /** A new file in the collections folder: a PNG for file type 1, a JPEG otherwise. */
    fun createFile(fileType: Int): File? {
        val dir = File(StorageHelper.getAppDirectory(), "DSLR Camera")
        if (!dir.exists() && !dir.mkdirs()) return null
        var time = System.currentTimeMillis()
        var file: File
        do {
            file = File(dir, "IMG_${time++}" + if (fileType == 1) ".png" else ".jpg")
        } while (file.exists())
        return file
    }

    fun scanFile(path: String, context: Context = this.context) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
