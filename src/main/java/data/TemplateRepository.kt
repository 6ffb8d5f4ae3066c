package data

import com.tj.dslrprofessional.hdcamera.R

/** A template: the frame drawn around the photo and the thumbnail shown in the list. */
data class Template(val frame: Int, val thumbnail: Int)

class TemplateRepository {
    fun getTemplates() = listOf(
        Template(R.drawable.frame_1, R.drawable.thumb_frame_1),
        Template(R.drawable.frame_2, R.drawable.thumb_frame_2),
        Template(R.drawable.frame_3, R.drawable.thumb_frame_3),
        Template(R.drawable.frame_4, R.drawable.thumb_frame_4)
    )
}
