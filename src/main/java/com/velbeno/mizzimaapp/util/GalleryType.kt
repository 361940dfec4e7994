/*
 * Defines a two-value enum that tells single from multiple gallery modes.
 */
package com.velbeno.mizzimaapp.util

enum class GalleryType {
    SINGLE, MULTIPLE
}
