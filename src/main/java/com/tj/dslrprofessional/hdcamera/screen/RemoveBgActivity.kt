/*
 * Loads the picture, clears its background once in onCreate by flood-filling from the border, and
 * shows it. Save writes that bitmap, records its path in EditState and opens the done screen. If
 * loading fails, result stays null and Save does nothing.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.tj.dslrprofessional.hdcamera.R
import d9.EditState
import ma.BitmapLoader
import ma.FileManager
import kotlin.math.abs

/** Shows the picture in extra "uri" with its background made transparent; Save keeps it as a PNG. */
class RemoveBgActivity : AppCompatActivity() {
    private var result: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_bg)
        result = BitmapLoader.load(this, Uri.parse(intent.getStringExtra("uri")))?.let(::removeBackground)
        findViewById<ImageView>(R.id.ivImage).setImageBitmap(result)
        findViewById<View>(R.id.btnSave).setOnClickListener { save() }
    }

    private fun save() {
        val bitmap = result ?: return
        val fileManager = FileManager(this)
        val file = fileManager.createFile(1) ?: return
        // PNG keeps the cleared pixels transparent.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        fileManager.scanFile(file.absolutePath, this)
        EditState.imagePath = file.absolutePath
        startActivity(Intent(this, DoneBgRemoverActivity::class.java).putExtra("file", file.absolutePath))
    }

    /** Stand-in for a segmentation model: pixels joined to the border, of a colour close to the border's average. */
    private fun removeBackground(src: Bitmap): Bitmap {
        val w = src.width
        val h = src.height
        val px = IntArray(w * h).also { src.getPixels(it, 0, w, 0, 0, w, h) }
        // Border indices: the top and bottom rows, then the left and right columns. Corners appear
        // twice, which weights them double in the averages.
        val border = (0 until w).flatMap { listOf(it, (h - 1) * w + it) } + (0 until h).flatMap { listOf(it * w, it * w + w - 1) }
        val avg = { channel: (Int) -> Int -> border.sumOf { channel(px[it]) } / border.size }
        val r = avg(Color::red)
        val g = avg(Color::green)
        val b = avg(Color::blue)
        val seen = BooleanArray(w * h)
        val stack = IntArray(w * h)
        var top = 0
        // Pixels are marked seen when pushed, so each index enters the stack at most once and w *
        // h slots suffice.
        for (i in border) if (!seen[i]) { seen[i] = true; stack[top++] = i }
        while (top > 0) {
            val i = stack[--top]
            val c = px[i]
            // Manhattan RGB distance to the border average. With an average of (200, 200, 200), a
            // pixel (180, 230, 210) scores 60 and is cleared, while a farther one stops the fill
            // there.
            if (abs(Color.red(c) - r) + abs(Color.green(c) - g) + abs(Color.blue(c) - b) > 90) continue
            px[i] = Color.TRANSPARENT
            val x = i % w
            // Edge columns use -1 so left and right steps never wrap to the next row; -1 and rows
            // beyond the image fail the index check.
            for (n in intArrayOf(i - w, i + w, if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1))
                if (n in px.indices && !seen[n]) { seen[n] = true; stack[top++] = n }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }
}
