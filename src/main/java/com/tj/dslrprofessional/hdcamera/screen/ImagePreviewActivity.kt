/*
 * Shows a single image from the path passed in the "uri" extra, loaded by Glide into the preview
 * view. The back button finishes the screen.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import databinding.ActivityImagePreviewBinding

class ImagePreviewActivity : AppCompatActivity() {
    private val binding: ActivityImagePreviewBinding by lazy {
        ActivityImagePreviewBinding.inflate(layoutInflater)
    }

    private var imagePath: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        loadImageAndListeners()
    }

    private fun loadImageAndListeners() {
        imagePath = intent.getStringExtra("uri")

        // dontAnimate skips Glide's transition, and DiskCacheStrategy.ALL keeps both the source
        // data and the decoded result in the disk cache.
        Glide.with(this)
            .load(imagePath)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivPreview)

        binding.ivBack.setOnClickListener { onCloseClick() }
    }

    private fun onCloseClick() {
        finish()
    }

}
