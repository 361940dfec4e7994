/*
 * Exposes one read-only Int colour value from the implementer.
 */
package com.velbeno.mizzimaapp.delegate

interface IPaletteColorHolder {
    val paletteColor : Int
}
