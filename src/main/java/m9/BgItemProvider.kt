package m9

import android.content.Context
import android.graphics.ColorMatrix
import o9.BgItem

/** The 18 effects, three per tab of the panel (after "None", which the editor puts first). */
object BgItemProvider {
    private fun sat(s: Float) = ColorMatrix().apply { setSaturation(s) }
    private fun scale(r: Float, g: Float, b: Float, add: Float = 0f) =
        ColorMatrix(floatArrayOf(r, 0f, 0f, 0f, add, 0f, g, 0f, 0f, add, 0f, 0f, b, 0f, add, 0f, 0f, 0f, 1f, 0f))
    private fun ColorMatrix.then(m: ColorMatrix) = apply { postConcat(m) }

    fun loadItems(context: Context): List<BgItem> = listOf(
        "Gray" to sat(0f), "Sepia" to sat(0f).then(scale(1.07f, 0.74f, 0.43f)), "Invert" to scale(-1f, -1f, -1f, 255f),
        "Warm" to scale(1.2f, 1f, 0.8f), "Cool" to scale(0.8f, 1f, 1.2f), "Vintage" to sat(0.5f).then(scale(1.1f, 0.95f, 0.7f, 20f)),
        "Bright" to scale(1f, 1f, 1f, 60f), "Dark" to scale(0.6f, 0.6f, 0.6f), "Contrast" to scale(1.5f, 1.5f, 1.5f, -64f),
        "Red" to scale(1.3f, 0.6f, 0.6f), "Green" to scale(0.6f, 1.3f, 0.6f), "Blue" to scale(0.6f, 0.6f, 1.3f),
        "Vivid" to sat(2f), "Muted" to sat(0.4f), "Fade" to scale(0.7f, 0.7f, 0.7f, 60f),
        "Swap" to ColorMatrix(floatArrayOf(0f, 0f, 1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)),
        "Night" to sat(0f).then(scale(0.3f, 1.2f, 0.3f)), "Glow" to sat(1.3f).then(scale(1.1f, 1.05f, 0.9f, 30f))
    ).map { BgItem(it.first, it.second) }
}
