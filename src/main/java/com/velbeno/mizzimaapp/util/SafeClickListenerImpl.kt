/*
 * Debounces view clicks by the time elapsed since boot.
 */
package com.velbeno.mizzimaapp.util

import android.os.SystemClock
import android.view.View

/** Ignores a click that comes within interval ms of the last one. */
class SafeClickListener(
    private val interval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // With an interval of 1000, clicks at 5000, 5600 and 6000 ms run, are skipped and run; a
        // skipped click does not restart the timer.
        if (SystemClock.elapsedRealtime() - lastClickTime < interval) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
