package com.tj.dslrprofessional.hdcamera.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.NavHostFragment
import com.tj.dslrprofessional.hdcamera.R

/** Hosts the editor's nav graph: gallery, editor, crop, rotate. */
class GalleryMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_main)
        val navController = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        // The gallery's Close and Back pop the last screen; the graph then has nothing to show.
        navController.getBackStackEntry(R.id.nav_graph).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && navController.currentDestination == null) finish()
        })
    }
}
