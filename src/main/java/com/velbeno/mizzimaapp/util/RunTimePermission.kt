/*
 * Requests Android runtime permissions for one activity and reports the outcome through a single
 * callback slot. requestPermission stores the callback and asks only for the permissions still
 * missing; the activity's own result handler must then call onRequestPermissionsResult.
 */
package com.velbeno.mizzimaapp.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks for permissions with request code 900; the activity forwards that code's result here. */
class RunTimePermission(private val activity: Activity) {
    private var callback: PermissionCallback? = null

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Each request replaces the stored callback, so an earlier callback that is still pending is
     * never called.
     */
    fun requestPermission(permissions: List<String>, callback: PermissionCallback) {
        this.callback = callback
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) callback.onGranted()
        else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(grantResults: IntArray) {
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            callback?.onGranted()
        else callback?.onDenied()
    }

    companion object {
        const val REQUEST_CODE = 900
    }
}
