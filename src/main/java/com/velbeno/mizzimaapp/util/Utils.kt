/*
 * Gathers static helpers for time and runtime permissions: milliseconds from minutes, an hh:mm:ss
 * string from milliseconds, and a check-then-request pair for permissions.
 */
package com.velbeno.mizzimaapp.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import java.util.concurrent.TimeUnit

class Utils {

    companion object {

        var myPermissions : Array<String> = arrayOf(Manifest.permission.INTERNET, Manifest.permission.CAMERA)
        const val requestCodes : Int = 1

        fun changeToMilliSeconds(minute: Int): Long {
            // The 1000L makes the product a Long, so 5 gives 300000.
            return minute * 60 * 1000L;
        }

        fun getDurations(millis: Long): String {
            // Each field subtracts the larger units already counted, so 3723000 ms gives 01:02:03,
            // and hours are not wrapped at 24.
            val hms = String.format(
                "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millis)
                ), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                )
            )
            println(hms)
            return hms
        }

        fun hasPermission(context: Context, vararg permissions: String): Boolean {
             // An empty permissions list gives true, since any finds nothing to deny.
             val deny = permissions.any {
                (ActivityCompat.checkSelfPermission(context, it) ==
                        PackageManager.PERMISSION_GRANTED) == false
            }
            if (deny) return false
            return true
        }

        // Convenience method to pass global permissions to the helper method
        fun requestAppPermission(context : Context, selectPermission : Array<String>) {
            // Requests only on API 23 or higher when some entry of myPermissions is missing;
            // context must be an Activity, and results come back under requestCodes.
            if ((Build.VERSION.SDK_INT >= 23) && !hasPermission(context, *myPermissions))
                (ActivityCompat.requestPermissions((context as Activity), selectPermission, requestCodes))
        }
    }




}
