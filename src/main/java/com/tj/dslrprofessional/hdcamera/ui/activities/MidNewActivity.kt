/*
 * Shows the home layout and exposes its bottom bar for other code.
 */
package com.tj.dslrprofessional.hdcamera.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tj.dslrprofessional.hdcamera.R

/** Home: hosts the dashboard. */
class MidNewActivity : AppCompatActivity() {
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var bottomBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mid_new)
        bottomBar = findViewById(R.id.bottomBar)
    }
}
