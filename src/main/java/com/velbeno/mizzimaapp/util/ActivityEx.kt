/*
 * Read-only helpers on Activity: a dimension resource in whole pixels, and lazy delegates that
 * take a typed value from the launching intent's extras.
 */
package com.velbeno.mizzimaapp.util

import android.app.Activity

fun Activity.dip(id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Resolved lazily on first access; a missing extra or one of another type yields default.
 */
inline fun <reified T> Activity.extra(key: String, default: T? = null) = lazy {
    // The value is read once on first access and then cached, so reading it before the intent is
    // set keeps the default for good.
    val value = intent?.extras?.get(key)
    if (value is T) value else default
}

/**
 * Throws IllegalArgumentException, with the key as message, when the extra and default both give
 * nothing.
 */
inline fun <reified T> Activity.extraNotNull(key: String, default: T? = null) = lazy {
    val value = intent?.extras?.get(key)
    requireNotNull(if (value is T) value else default) { key }
}
