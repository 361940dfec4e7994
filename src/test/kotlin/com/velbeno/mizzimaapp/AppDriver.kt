package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper, its timers and the app's background threads run, as a device would. */
object AppDriver {
    /** Runs the app for up to [millis] ms or until [done] holds. */
    fun runUntil(millis: Long, done: () -> Boolean = { false }): Boolean {
        // Robolectric's clock stands still between idles, so time is counted in 50 ms steps,
        // each also given to the app's real threads.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    private val answered = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Any, Boolean>())

    /** Answers a pending permission request of [activity] as a user who allows it. */
    fun grantPendingPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (!answered.add(request)) return
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The next activity that [activity] starts within [millis] ms, or null. */
    fun nextStarted(activity: Activity, millis: Long = 10_000): Intent? {
        var next: Intent? = null
        runUntil(millis) {
            grantPendingPermissions(activity)
            next = shadowOf(activity).nextStartedActivity
                ?.takeUnless { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            next != null
        }
        return next
    }
}
