/*
 * Shows the image files found in two "DSLR Camera" folders as a three-column grid, opens a preview
 * when an image is tapped, and deletes an image after the user confirms. loadImages gathers the
 * paths, sorts them and refills the shared items list. It then builds a new ArtWorkAdapter around
 * that list and itemListener. The adapter reports taps and delete requests back through
 * itemListener. A confirmed delete removes the file, asks the media scanner to rescan the path,
 * and calls loadImages again so the grid is rebuilt.
 */
package com.tj.dslrprofessional.hdcamera.screen

import adapter.ArtWorkAdapter
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import databinding.ActivityArtWorkBinding
import storage.StorageHelper
import java.io.File

class ArtWorkActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens in onCreate's setContentView once layoutInflater is
     * usable.
     */
    private val binding: ActivityArtWorkBinding by lazy {
        ActivityArtWorkBinding.inflate(layoutInflater)
    }

    private var adapter: ArtWorkAdapter? = null
    /**
     * The adapter is given this same list instance, so loadImages clears and refills it rather
     * than replacing it.
     */
    private val items = mutableListOf<Any>()
    /**
     * Handed to every adapter that loadImages creates. A tap passes the path under the "uri" key,
     * which ImagePreviewActivity reads back.
     */
    private var itemListener: ItemActionListener = object : ItemActionListener {
        override fun onItemClick(uri: String) {
            val intent = Intent(this@ArtWorkActivity, ImagePreviewActivity::class.java).apply {
                putExtra("uri", uri)
            }
            startActivity(intent)
        }

        override fun onItemDelete(path: String) {
            requestDelete(path)
        }
    }

    /* ================= lifecycle ================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /* ================= UI ================= */

    private fun initViews() {
        loadImages()
        binding.ivBack.setOnClickListener { finish() }
    }

    private fun loadImages() {
        // Set before the file check so the RecyclerView has a grid layout even when nothing is
        // found; it is replaced when files exist.
        binding.recyclerview.layoutManager = GridLayoutManager(this, 3)

        // Both folders are searched and their results are joined, primary folder first.
        val primaryDir = File(Environment.getExternalStorageDirectory(), "DSLR Camera")
        val fallbackDir = File(
            StorageHelper.getAppDirectory(),
            "DSLR Camera"
        )

        val files = mutableListOf<String>()
        collectImages(files, primaryDir)
        collectImages(files, fallbackDir)

        // With no files, the empty view is shown and the grid is removed from layout with GONE.
        if (files.isNotEmpty()) {
            // Names in reverse order, ignoring case
            files.sortWith { a, b -> File(b).name.compareTo(File(a).name, ignoreCase = true) }

            items.clear()
            items.addAll(files)

            // A fresh adapter is built on every load, including the reload after a delete.
            adapter = ArtWorkAdapter(this, items, itemListener)
            // Create a new GridLayoutManager
            val gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)

            // Setup custom span size lookup
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // Asks the adapter for each position's view type; type 0 fills one of the three
                // columns.
                override fun getSpanSize(position: Int): Int {
                    // View type 0 takes a single column
                    return if (adapter!!.getItemViewType(position) == 0) {
                        1
                    } else {
                        -1
                    }
                }
            })

            // Attach the GridLayoutManager to the RecyclerView
            binding.recyclerview.layoutManager = gridLayoutManager
            binding.recyclerview.adapter = adapter

            binding.recyclerview.visibility = View.VISIBLE
            // INVISIBLE hides the empty view but keeps its space in the layout.
            binding.emptyView.visibility = View.INVISIBLE
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        }
    }

    /**
     * Adds only direct children that are not directories, with no check on file type. A missing or
     * empty folder adds nothing, and subfolders are not searched.
     */
    private fun collectImages(out: MutableList<String>, dir: File) {
        if (dir.exists() && !dir.listFiles().isNullOrEmpty()) {
            dir.listFiles()?.forEach { file ->
                if (!file.isDirectory) out.add(file.path)
            }
        }
    }

    /* ================= delete ================= */

    private fun requestDelete(file: String) {
        // Deletion happens only on "yes". The file is deleted only if it exists; the path is
        // scanned either way and the grid is reloaded.
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setIconAttribute(android.R.attr.alertDialogIcon)
        builder.setTitle("Alert Dialog")
        builder.setMessage("Do you want to Delete file?")
        builder.setPositiveButton("yes") { _, _ ->
            File(file).takeIf(File::exists)?.delete()
            scanMedia(file)
            loadImages()
        }
        builder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()

        // If showing the dialog throws, the stack trace is printed and nothing is deleted.
        try {
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the media scanner to process the path so its media index matches the file system; the
     * callback only logs the path and the resulting uri.
     */
    fun scanMedia(path: String) {
        MediaScannerConnection.scanFile(this, arrayOf(path), null) { scannedPath, uri ->
            Log.i("ExternalStorage", "Scanned $scannedPath:")
            Log.i("ExternalStorage", "-> uri=$uri")
        }
    }

    /* ================= helpers ================= */

    interface ItemActionListener {
        /**
         * Implemented by itemListener; each callback receives the item's file path as a string.
         */
        fun onItemClick(uri: String)
        fun onItemDelete(path: String)
    }
}
