/*
 * Receives the Filter of the thumbnail the user tapped.
 */
package com.tj.dslrprofessional.hdcamera.others

import com.zomato.photofilters.imageprocessors.Filter

interface ThumbnailCallback {
    fun onThumbnailClick(filter: Filter)
}
