package com.tj.dslrprofessional.hdcamera.models

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter

/** One entry of the filter strip; an item given no filter keeps an empty one, which changes nothing. */
class ThumbnailItem(@JvmField val name: String) {
    @JvmField var image: Bitmap? = null
    @JvmField var filter = Filter()
}
