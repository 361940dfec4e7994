/*
 * Fixed app-wide values; the tab titles here are literals, not string resources.
 */
package com.velbeno.mizzimaapp.util

object Constant {
    /** Tab titles in the order 0 = video, 1 = news, 2 = podcast. */
    val primaryTabs = listOf("Video", "News", "Podcast")
}
