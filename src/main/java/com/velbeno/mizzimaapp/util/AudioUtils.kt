/*
 * Formats a playback position or length, given in milliseconds, as a clock string.
 */
package com.velbeno.mizzimaapp.util

object AudioUtils {
    /** m:ss, or h:mm:ss from an hour up. */
    fun getReadableDurationString(millis: Int): String {
        // Leftover milliseconds are dropped: 3,725,000 gives 3725 s and 1 hour, so "1:02:05";
        // 65,000 gives "1:05".
        val seconds = millis / 1000
        val hours = seconds / 3600
        return if (hours > 0) "%d:%02d:%02d".format(hours, seconds / 60 % 60, seconds % 60)
        else "%d:%02d".format(seconds / 60, seconds % 60)
    }
}
