/*
 * Reads the device's ANDROID_ID from secure settings and returns an empty string when the platform
 * gives null.
 */
package com.velbeno.mizzimaapp.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtils {
    @SuppressLint("HardwareIds")
    fun getDeviceAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
