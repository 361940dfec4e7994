/*
 * Installs onSafeClick on this view, wrapped in a SafeClickListener.
 */
package com.velbeno.mizzimaapp.util

import android.view.View

fun View.setOnClickListenerSafe(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener {
        onSafeClick(it)
    })
}
