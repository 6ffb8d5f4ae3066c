package com.tj.dslrprofessional.hdcamera.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.tj.dslrprofessional.hdcamera.R
import ma.FileManager

/** What the frame editor and the collage share: a picture on screen that Save writes to the collections folder. */
abstract class PictureActivity : AppCompatActivity() {
    protected lateinit var ivPicture: ImageView

    /** The picture Save writes; setting it shows it. */
    protected var picture: Bitmap? = null
        set(value) {
            field = value
            ivPicture.setImageBitmap(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)
        ivPicture = findViewById(R.id.ivPicture)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnSave).setOnClickListener { picture?.let(::save) }
    }

    private fun save(bitmap: Bitmap) {
        val fileManager = FileManager(this)
        val file = fileManager.createFile(0) ?: return
        file.outputStream().buffered().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        fileManager.scanFile(file.path, this)
        Toast.makeText(this, file.path, Toast.LENGTH_SHORT).show()
    }
}
