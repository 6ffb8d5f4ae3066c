/*
 * Shows the templates from TemplateRepository in a two-column grid and opens FrameEditorActivity
 * for the tapped one, passing its list index as the "position" extra.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.tj.dslrprofessional.hdcamera.R
import adapters.TemplateAdapter
import data.TemplateRepository
import databinding.TemplatesBinding
import listeners.OnItemClickListener
import unnamed.GridSpacingItemDecoration
import com.tj.dslrprofessional.hdcamera.ui.activities.FrameEditorActivity

class TemplatesActivity : AppCompatActivity() {
    private val binding by lazy { TemplatesBinding.inflate(layoutInflater) }
    /**
     * Assigned in setupRecycler, so it must not be read before onCreate has called setupViews.
     */
    private lateinit var templateAdapter: TemplateAdapter

    private fun setupViews() {
        setupRecycler()
        binding.btnBack.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun setupRecycler() {
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        binding.rvTemplates.layoutManager = GridLayoutManager(this, 2)
        // The decoration's span count of 2 has to match the GridLayoutManager's, or the spacing is
        // worked out for the wrong columns.
        binding.rvTemplates.addItemDecoration(GridSpacingItemDecoration(2, spacing, true))
        templateAdapter = TemplateAdapter(object : OnItemClickListener {
            // position is the adapter index of the tapped cell; only that index, not the template
            // itself, is passed on.
            override fun onItemClick(position: Int) {
                startActivity(
                    Intent(
                        this@TemplatesActivity,
                        FrameEditorActivity::class.java
                    ).putExtra("position", position)
                )
            }
        })
        binding.rvTemplates.adapter = templateAdapter
        templateAdapter.submitList(TemplateRepository().getTemplates())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart, so it runs again each time the screen comes back into view.
        com.zipoapps.premiumhelper.PremiumHelper.a().X("templates_screen")
    }
}
