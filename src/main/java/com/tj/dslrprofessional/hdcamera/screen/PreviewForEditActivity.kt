/*
 * Shows a photo read from the file path in the "uri" extra and lets the user toggle an enhanced
 * version of it, or move on to the editor or background-removal screen. onCreate decodes the file
 * once into bitmap and shows it with Glide. The enhance button runs EnhanceTask off the main
 * thread on that bitmap, and a second tap reloads the original from the path. The filter and
 * remove-background buttons load the image again through BitmapLoader, place it in BitmapHolder,
 * start the next screen with the same path and close this one.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tj.dslrprofessional.hdcamera.R
import databinding.PreviewForEditBinding
import enhance.ImageEnhancer
import ma.BitmapLoader
import logging.ErrorReporter
import utils.BitmapHolder

class PreviewForEditActivity : AppCompatActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * sees the same views.
     */
    private val binding by lazy { PreviewForEditBinding.inflate(layoutInflater) }
    private var imageUri: String? = null
    private var enhanced = false
    private var bitmap: Bitmap? = null

    private fun loadContent() {
        loadImageUri()
        loadBitmap()
    }

    private fun loadImageUri() {
        imageUri = intent.getStringExtra("uri")
    }

    private fun loadBitmap() {
        try {
            // decodeFile takes a file-system path, so the extra must be a path rather than a
            // content URI; it returns null when the file cannot be decoded.
            bitmap = BitmapFactory.decodeFile(imageUri)
            Glide.with(this)
                .load(bitmap)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.previewImage)
        } catch (e: OutOfMemoryError) {
           Log.d("PreviewForEditActivity", "onCreate: ")
        } catch (e: Exception) {
            Log.d("PreviewForEditActivity", "onCreate: ")
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        loadContent()
    }

    /**
     * The inner task holds the activity so it can reach its views and bitmap, and the lint leak
     * warning for that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class EnhanceTask : AsyncTask<Void, Void, Bitmap>() {
        protected override fun onPreExecute() {
            super.onPreExecute()
            findViewById<View>(R.id.btn_enhance).isClickable = false
            findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        }

        protected override fun doInBackground(vararg params: Void): Bitmap {
            return try {
                // The third enhance argument is picked from measure: a result of 1 or more gives
                // 20.0f, and a result of 0 or below gives 14.0f, while the second argument stays
                // 1.0f.
                if (ImageEnhancer.measure(bitmap, 1) >= 1) ImageEnhancer.enhance(
                    bitmap,
                    1.0f,
                    20.0f
                ) else ImageEnhancer.enhance(
                    bitmap,
                    1.0f,
                    14.0f
                )
            } catch (ignored: Exception) {
                // A failure keeps the photo unchanged. The return type is non-null, so without a
                // photo it gives a blank 512x512 bitmap instead of null.
                bitmap ?: Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
            }
        }

        /**
         * The parameter is the task's result and hides the bitmap field, so the original decode is
         * kept for later runs.
         */
        protected override fun onPostExecute(bitmap: Bitmap) {
            super.onPostExecute(bitmap)
            try {
                // The task can finish after the user has left, and Glide refuses loads for a
                // destroyed activity, so the update is skipped then.
                if (isDestroyed || isFinishing) return
                findViewById<View>(R.id.progress_bar).visibility = View.GONE
                Glide.with(this@PreviewForEditActivity)
                    .load(bitmap)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.previewImage)
                findViewById<View>(R.id.btn_enhance).isClickable = true
            } catch (e: Exception) {
                ErrorReporter.report(e, "Preview")
            }
        }
    }

    fun onEnhanceClick(view: View) {
        Log.d("PreviewForEditActivity", "onEnhanceClick: progress_bar visible here")
        // The flag is set before the task runs; the other branch reloads the original straight
        // from the file path, not from the bitmap field.
        if (!enhanced) {
            enhanced = true
            EnhanceTask().execute()
        } else {
            findViewById<View>(R.id.progress_bar).visibility = View.GONE
            Glide.with(this)
                .load(imageUri)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.previewImage)
            enhanced = false
        }
    }

    fun onFilterClick(view: View) {
        try {
            // Any exception, for example from a missing path, is swallowed and leaves the user on
            // this screen.
            val selectedBitmap = BitmapLoader.load(this, Uri.parse(imageUri))
            BitmapHolder.setBitmap(selectedBitmap)
            val intent = Intent(this, EditorActivity::class.java)
            intent.putExtra("uri", imageUri)
            intent.putExtra("from_camera", true)
            startActivity(intent)
            finish()
        } catch (ignored: Exception) {
        }
    }

    fun onRemoveBgClick(view: View) {
        val selectedBitmap = BitmapLoader.load(this, Uri.parse(imageUri))
        BitmapHolder.setBitmap(selectedBitmap)
        startActivity(Intent(this, RemoveBgActivity::class.java).putExtra("uri", imageUri))
        finish()
    }
}
