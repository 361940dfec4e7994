/*
 * Records at creation whether every permission named by getPermissionsToRequest is granted. On
 * each resume it calls onHasPermissionsChanged, but only when that answer has flipped.
 */
package com.velbeno.mizzimaapp.ui.activity.base

import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.velbeno.mizzimaapp.base.BaseActivity

/**
 * Tracks whether the permissions a subclass names are granted and reports a change when the
 * activity resumes (for example after the user changed them in the system settings).
 */
abstract class AbsBaseActivity : BaseActivity() {

    private var hadPermissions = false

    /**
     * Empty by default. Then hasPermissions is always true and the callback never fires.
     */
    open fun getPermissionsToRequest(): Array<String> = emptyArray()

    open fun onHasPermissionsChanged(hasPermissions: Boolean) {
    }

    protected fun hasPermissions(): Boolean = getPermissionsToRequest().all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hadPermissions = hasPermissions()
    }

    override fun onResume() {
        super.onResume()
        val hasPermissions = hasPermissions()
        if (hasPermissions != hadPermissions) {
            // The new value is stored before the callback, so a resume caused by that callback
            // does not report the same change twice.
            hadPermissions = hasPermissions
            onHasPermissionsChanged(hasPermissions)
        }
    }
}
