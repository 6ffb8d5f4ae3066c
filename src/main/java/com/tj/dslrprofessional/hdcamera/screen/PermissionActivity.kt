/*
 * Decides whether to skip this screen at launch. If every permission in REQUIRED_PERMISSIONS is
 * already held, continueApp runs at once. Otherwise the continue button starts the
 * multi-permission request, whose callback is also continueApp. continueApp saves a
 * privacy-agreement flag, calls PremiumHelper, opens MidNewActivity and finishes this screen, so
 * the user cannot come back to it.
 */
package com.tj.dslrprofessional.hdcamera.screen

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.premiumhelper.PremiumHelper

import databinding.ActivityPermissionBinding
import permission.PermissionUtils

class PermissionActivity : AppCompatActivity() {

    private val binding: ActivityPermissionBinding by lazy {
        ActivityPermissionBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Check if all permissions are already granted
        val allPermissionsGranted = REQUIRED_PERMISSIONS.all { permission ->
            PermissionUtils.hasPermission(
                this,
                permission
            )
        }

        // When any permission is missing, the screen stays open until the button is pressed.
        if (allPermissionsGranted) {
            // If permissions are granted, continue to the app
            continueApp()
        } else {
            // If permissions are not granted, show option to request permissions
            binding.btnContinue.setOnClickListener(this::onContinueClick)
        }
    }

    /**
     * Records the privacy agreement and proceeds to the main screen.
     */
    private fun continueApp() {
        try {
            // A failure to write the preference is ignored, so navigation still goes ahead.
            val mainPrefs = PreferenceManager.getDefaultSharedPreferences(this)
            mainPrefs.edit().putBoolean("privacy_agree", true).apply()
        } catch (ignored: Exception) {
        }

        PremiumHelper.a().J0()
        PremiumHelper.a().r0(true)

        startActivity(Intent(this, MidNewActivity::class.java))
        // Finishing removes this screen from the back stack.
        finish()
    }

    private fun onContinueClick(view: View) {
        permissionsRequester.k()
    }

    /**
     * Delegated to PermissionUtils.lazyRequester, which is given this activity, the required list
     * and continueApp as its callback.
     */
    private val permissionsRequester: MultiplePermissionsRequester by PermissionUtils.lazyRequester(
        this, REQUIRED_PERMISSIONS, this::continueApp
    )

    companion object {
        // Built by spreading the array returned by getPermissions(256) and then adding CAMERA and
        // RECORD_AUDIO.
        private val REQUIRED_PERMISSIONS = arrayOf(
            *PermissionUtils.getPermissions(256),
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        // Returns the same array instance as REQUIRED_PERMISSIONS, not a copy.
        val permissions: Array<String>
            /**
             * Returns the permissions that are required by the app.
             */
            get() = REQUIRED_PERMISSIONS
    }
}
