/*
 * Each page finds the live gallery fragment in the nav host and picks its folder from the
 * "position" argument. It lists that folder's image paths from EditState in a grid built in code.
 * Tapping a cell navigates from the gallery to the editor with the path as "imageUri".
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tj.dslrprofessional.hdcamera.R
import d9.EditState

/** One gallery page: a grid of one folder's images; tapping one opens the editor with it. */
class GalleryPageFragment : Fragment(R.layout.fragment_gallery_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navHost = requireActivity().supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // The newest GalleryMainFragment among the nav host's children, or null when none is
        // attached.
        val gallery = navHost.childFragmentManager.fragments.filterIsInstance<GalleryMainFragment>().lastOrNull()
        // A page restored with the re-created activity while the editor shows: the gallery makes its pages anew.
        if (gallery == null) {
            parentFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        val bucketId = gallery.folderList[requireArguments().getInt("position")].bucketId
        // Duplicate paths in EditState.folders show once.
        val paths = EditState.folders.filter { it.bucketId == bucketId }.map { it.path }.distinct()
        // 120 dp in pixels: 240 on a density of 2.
        val height = (120 * resources.displayMetrics.density).toInt()
        (view as RecyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = paths.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Loading into the same ImageView replaces any earlier request for that cell, so a
                // rebound cell shows its new path.
                Glide.with(holder.itemView).load(paths[position]).into(holder.itemView as ImageView)
                holder.itemView.setOnClickListener {
                    // Navigation goes through the gallery fragment's controller, the fragment
                    // whose graph action leads to the editor.
                    NavHostFragment.findNavController(gallery).navigate(
                        R.id.action_galleryMainFragment_to_editorFragment, bundleOf("imageUri" to paths[position])
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(position: Int) = GalleryPageFragment().apply { arguments = bundleOf("position" to position) }
    }
}
