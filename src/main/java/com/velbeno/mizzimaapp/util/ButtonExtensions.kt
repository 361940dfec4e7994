/*
 * Enables or disables a button and paints its background to match, resolving color resources
 * through the button's own context so theme-dependent colors resolve.
 */
package com.velbeno.mizzimaapp.util

import android.widget.Button
import androidx.core.content.ContextCompat
import com.velbeno.mizzimaapp.R

/**
 * When disabled, the background is always R.color.disabled_text; colorId is used only when
 * enabled.
 */
fun Button.toggleButtonAvailability(flag: Boolean, colorId: Int) {
    this.isEnabled = flag
    if (flag) {
        this.setBackgroundColor(ContextCompat.getColor(this.context, colorId))
    } else {
        this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.disabled_text))
    }
}
