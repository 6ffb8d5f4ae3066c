package com.tj.dslrprofessional.hdcamera

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.tj.dslrprofessional.hdcamera.screen.PreviewForEditActivity
import ma.FileManager

/** Takes one photo with the system camera into the collections folder, then previews it. */
class MainActivity : AppCompatActivity() {
    private var photoPath: String? = null
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        if (ok) startActivity(Intent(this, PreviewForEditActivity::class.java).putExtra("uri", photoPath))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created while the camera is open (the phone was turned): wait for that photo.
        photoPath = savedInstanceState?.getString("photoPath")
        if (savedInstanceState != null) return
        val file = FileManager(this).createFile(0) ?: return finish()
        photoPath = file.absolutePath
        takePicture.launch(FileProvider.getUriForFile(this, "$packageName.provider", file))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }
}
