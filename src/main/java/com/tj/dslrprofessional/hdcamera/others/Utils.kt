package com.tj.dslrprofessional.hdcamera.others

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

object Utils {
    /** The bitmap as it reads back after compressing it in [format] at [quality]. */
    @JvmStatic fun compressBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): Bitmap {
        val out = ByteArrayOutputStream()
        bitmap.compress(format, quality, out)
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
    }

    /** The opacity slider's 0..100 as a paint alpha 0..255. */
    @JvmStatic fun getAlpha(progress: Int) = progress * 255 / 100
}
