/*
 * Home dashboard with five buttons, each of which first asks for the permissions in
 * PermissionActivity.permissions through one shared requester and then opens its screen.
 * bindClicks wires the buttons when BaseFragment reports the view ready. Each click passes a
 * DashboardAction to openScreen, which shows the bottom bar of the host and starts the matching
 * activity. The host is cast to MidNewActivity, so the fragment works only inside that activity.
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments

import android.content.Intent
import android.os.Handler
import android.view.View
import com.tj.dslrprofessional.hdcamera.R
import l9.BaseFragment
import databinding.DashboardBinding
import model.DashboardAction
import permission.PermissionUtils
import com.tj.dslrprofessional.hdcamera.MainActivity
import com.tj.dslrprofessional.hdcamera.screen.ArtWorkActivity
import com.tj.dslrprofessional.hdcamera.screen.PermissionActivity
import com.tj.dslrprofessional.hdcamera.screen.TemplatesActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.CollageActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.GalleryMainActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import com.zipoapps.permissions.MultiplePermissionsRequester

class DashboardFragment : BaseFragment<DashboardBinding>(R.layout.fragment_dashboard) {

    /**
     * These BaseFragment hooks are left empty; only onViewReady does work here.
     */
    override fun onEnterScreen() {

    }

    override fun onPauseHook() {

    }

    override fun onDestroyViewHook() {

    }

    override fun onViewReady() {
        bindClicks()
    }

    private var pendingRunnable: Runnable? = null
    private var handler: Handler? = null

    /**
     * If a runnable is pending, it is removed from the handler and, while the fragment is still
     * attached, the host's bottom bar is shown again; any exception from the cast or the views is
     * ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            pendingRunnable?.let {
                handler?.removeCallbacks(it)
                if (!isAdded) return
                (globalActivity as MidNewActivity).bottomBar.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * One requester for PermissionActivity.permissions is shared by every button, and it
     * is created by PermissionUtils.lazyRequester.
     */
    private val permissionRequester: MultiplePermissionsRequester by PermissionUtils.lazyRequester(
        this,
        PermissionActivity.permissions
    )

    /**
     * All five click handlers differ only in the DashboardAction they pass to openScreen through
     * the shared requester.
     */
    private fun onCameraClick(view: View) {
        PermissionUtils.runWithPermissions(this, permissionRequester) {
            openScreen(DashboardAction.CAMERA)
        }
    }

    private fun onCollageClick(view: View) {
        PermissionUtils.runWithPermissions(this, permissionRequester) {
            openScreen(DashboardAction.COLLAGE)
        }
    }

    private fun onEditorClick(view: View) {
        PermissionUtils.runWithPermissions(this, permissionRequester) {
            openScreen(DashboardAction.EDITOR)
        }
    }

    private fun onCollectionsClick(view: View) {
        PermissionUtils.runWithPermissions(this, permissionRequester) {
            openScreen(DashboardAction.COLLECTIONS)
        }
    }

    private fun onTemplatesClick(view: View) {
        PermissionUtils.runWithPermissions(this, permissionRequester) {
            openScreen(DashboardAction.TEMPLATES)
        }
    }

    private fun bindClicks() {
        binding.btnCamera.setOnClickListener(this::onCameraClick)
        binding.btnCollage.setOnClickListener(this::onCollageClick)
        binding.btnEditor.setOnClickListener(this::onEditorClick)
        binding.btnCollections.setOnClickListener(this::onCollectionsClick)
        binding.btnTemplates.setOnClickListener(this::onTemplatesClick)
    }

    /**
     * Takes the chosen action and starts its activity; the editor is opened as GalleryMainActivity
     * with from_blur_editor set to false.
     */
    private fun openScreen(screen: DashboardAction) {
        // The permission callback may come after the fragment is detached, when globalActivity can
        // no longer start screens.
        if (!isAdded) return
        (globalActivity as MidNewActivity).bottomBar.visibility = View.VISIBLE
        // Every DashboardAction used by the buttons has a branch, and any other value starts
        // nothing.
        when (screen) {
            DashboardAction.CAMERA -> {
                startActivity(Intent(globalActivity, MainActivity::class.java))
            }

            DashboardAction.COLLAGE -> {
                startActivity(Intent(globalActivity, CollageActivity::class.java))
            }

            DashboardAction.EDITOR -> {
                startActivity(
                    Intent(
                        globalActivity,
                        GalleryMainActivity::class.java
                    ).putExtra("from_blur_editor", false)
                )
            }

            DashboardAction.COLLECTIONS -> {
                // This branch builds its intent from globalContext, while the others use
                // globalActivity.
                startActivity(Intent(globalContext, ArtWorkActivity::class.java))
            }

            DashboardAction.TEMPLATES -> {
                startActivity(Intent(globalActivity, TemplatesActivity::class.java))
            }

            else -> {}
        }
    }
}
