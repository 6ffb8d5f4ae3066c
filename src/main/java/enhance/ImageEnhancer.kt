package enhance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

object ImageEnhancer {
    /** Mean brightness (0-255) of every [step]-th pixel. */
    fun measure(bitmap: Bitmap?, step: Int): Float {
        val src = requireNotNull(bitmap)
        val px = IntArray(src.width * src.height).also { src.getPixels(it, 0, src.width, 0, 0, src.width, src.height) }
        val sampled = px.indices step step
        return sampled.sumOf { (Color.red(px[it]) + Color.green(px[it]) + Color.blue(px[it])).toDouble() / 3 }
            .toFloat() / sampled.count()
    }

    /** Scales each channel's distance from mid-grey by [contrast], then adds [brightness]. */
    fun enhance(bitmap: Bitmap?, contrast: Float, brightness: Float): Bitmap {
        val src = requireNotNull(bitmap)
        val t = 128 * (1 - contrast) + brightness
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(
                contrast, 0f, 0f, 0f, t, 0f, contrast, 0f, 0f, t, 0f, 0f, contrast, 0f, t, 0f, 0f, 0f, 1f, 0f)))
        }
        Canvas(out).drawBitmap(src, 0f, 0f, paint)
        return out
    }
}
