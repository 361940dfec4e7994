/*
 * Int codes 0 to 2 for the player configuration, compared directly.
 */
package com.velbeno.mizzimaapp.util

object PlayerConfigurationMode {
    const val UNSET = 0
    const val LANDSCAPE_ONLY = 1
    const val PORTRAIT_ONLY = 2
}
