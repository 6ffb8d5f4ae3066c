/*
 * Composites the editor's full-size master bitmap with its filter layer and writes the result as a
 * JPEG. It then registers the file with the media scanner and confirms with a toast.
 */
package com.tj.dslrprofessional.hdcamera.others

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.Toast
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.ui.FilterImageView
import ma.FileManager
import java.io.FileOutputStream

/** Saves the full-size master with the chosen filter over it at its opacity to the collections folder. */
class SaveImageProcess(private val view: FilterImageView, private val activity: Activity) {
    fun startSavePhoto() {
        // A mutable copy, so the master on screen is left untouched.
        val result = view.masterBitmap.copy(Bitmap.Config.ARGB_8888, true)
        view.filterBitmap?.let { Canvas(result).drawBitmap(it, 0f, 0f, Paint().apply { alpha = view.alphaValue }) }
        val fileManager = FileManager(activity)
        // When no file can be made, nothing is written and no toast shows.
        val file = fileManager.createFile(0) ?: return
        FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        fileManager.scanFile(file.path, activity)
        Toast.makeText(activity, R.string.photo_saved, Toast.LENGTH_SHORT).show()
    }
}
