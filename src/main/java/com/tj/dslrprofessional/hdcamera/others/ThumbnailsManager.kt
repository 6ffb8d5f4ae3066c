package com.tj.dslrprofessional.hdcamera.others

import android.content.Context
import android.graphics.Bitmap
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.models.ThumbnailItem

/** Collects the strip's items in order and turns each one's image into a small filtered thumbnail. */
object ThumbnailsManager {
    private val thumbs = ArrayList<ThumbnailItem>()

    @JvmStatic fun clearThumbs() = thumbs.clear()

    @JvmStatic fun addThumb(item: ThumbnailItem) {
        thumbs.add(item)
    }

    @JvmStatic fun processThumbs(context: Context): List<ThumbnailItem> {
        val size = context.resources.getDimensionPixelSize(R.dimen.thumbnail_size)
        for (item in thumbs) item.image = item.filter.processFilter(Bitmap.createScaledBitmap(item.image!!, size, size, true))
        return thumbs.toList()
    }
}
