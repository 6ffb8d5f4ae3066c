package com.tj.dslrprofessional.hdcamera.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import ma.BitmapLoader

/** Lays the picked images out in one grid picture of two columns, each in a square cell. */
class CollageActivity : PictureActivity() {
    private val picker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val images = uris.mapNotNull { BitmapLoader.load(this, it) }
        if (images.isEmpty()) return@registerForActivityResult finish()
        val grid = Bitmap.createBitmap(2 * CELL, (images.size + 1) / 2 * CELL, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(grid).apply { drawColor(Color.WHITE) }
        images.forEachIndexed { i, image ->
            val x = i % 2 * CELL
            val y = i / 2 * CELL
            // Centre-cropped to a square, so the picture keeps its proportions in its cell.
            val side = minOf(image.width, image.height)
            val left = (image.width - side) / 2
            val top = (image.height - side) / 2
            canvas.drawBitmap(image, Rect(left, top, left + side, top + side), Rect(x, y, x + CELL, y + CELL), null)
        }
        picture = grid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picker.launch("image/*")
    }

    private companion object {
        const val CELL = 512
    }
}
