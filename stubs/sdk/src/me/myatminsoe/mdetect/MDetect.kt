// Stand-in for MDetect (me.myatminsoe.mdetect), written for this build: no registry serves it.
package me.myatminsoe.mdetect

import android.content.Context

/**
 * The library decides by measuring how the device's font draws a stacked Myanmar consonant; that
 * is meaningless off-device, so this stand-in gives a fixed answer: the device renders Unicode.
 */
object MDetect {
    fun init(context: Context) {}

    fun isUnicode(): Boolean = true
}
