// Stand-in for the permissions library's requester (not served): asks for the permissions through
// the AndroidX Activity Result API and reports back once they are answered.
package com.zipoapps.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class MultiplePermissionsRequester private constructor(
    caller: ActivityResultCaller,
    private val context: () -> Context,
    private val permissions: Array<String>
) {
    constructor(activity: ComponentActivity, permissions: Array<String>) : this(activity, { activity }, permissions)
    constructor(fragment: Fragment, permissions: Array<String>) : this(fragment, { fragment.requireContext() }, permissions)

    private var onAnswered: () -> Unit = {}
    private val launcher = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onAnswered() }

    fun onAnswered(block: () -> Unit) = apply { onAnswered = block }

    fun hasPermissions() = permissions.all {
        ContextCompat.checkSelfPermission(context(), it) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the permissions. */
    fun k() = launcher.launch(permissions)
}
