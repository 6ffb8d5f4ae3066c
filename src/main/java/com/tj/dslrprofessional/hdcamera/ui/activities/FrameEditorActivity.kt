/*
 * Decodes the chosen template's frame once, shows it, and opens the image picker at start and on
 * each tap. Every picked photo is drawn onto a fresh copy of the frame, so repeated picks never
 * stack.
 */
package com.tj.dslrprofessional.hdcamera.ui.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import data.TemplateRepository
import ma.BitmapLoader

/** Puts a picked photo inside the frame of the template at extra "position". */
class FrameEditorActivity : PictureActivity() {
    private lateinit var frame: Bitmap

    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val photo = uri?.let { BitmapLoader.load(this, it) } ?: return@registerForActivityResult
        picture = frame.copy(Bitmap.Config.ARGB_8888, true).also {
            // One inset taken from the width serves all sides. For example, a 1000×1200 frame gets
            // the photo stretched, without keeping its proportions, into (100, 100, 900, 1100).
            val inset = it.width / 10
            Canvas(it).drawBitmap(photo, null, Rect(inset, inset, it.width - inset, it.height - inset), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val template = TemplateRepository().getTemplates()[intent.getIntExtra("position", 0)]
        frame = BitmapFactory.decodeResource(resources, template.frame)
        ivPicture.setImageBitmap(frame)
        ivPicture.setOnClickListener { picker.launch("image/*") }
        picker.launch("image/*")
    }
}
