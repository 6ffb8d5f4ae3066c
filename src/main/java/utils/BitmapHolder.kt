package utils

import android.graphics.Bitmap

/** Hands a decoded bitmap on to the next screen, beside the path its intent carries. */
object BitmapHolder {
    private var bitmap: Bitmap? = null

    fun setBitmap(value: Bitmap?) {
        bitmap = value
    }
}
