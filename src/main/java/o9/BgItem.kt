package o9

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/** One effect of the editor's effects panel. */
class BgItem(val name: String, private val matrix: ColorMatrix) {
    /** The bitmap drawn through this effect, as a new bitmap. */
    fun applyTo(bitmap: Bitmap?): Bitmap? = bitmap?.let {
        val out = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(it, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        out
    }
}
