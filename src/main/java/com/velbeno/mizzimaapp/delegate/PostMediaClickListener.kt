/*
 * Reports a tap on a media item view together with its position.
 */
package com.velbeno.mizzimaapp.delegate

import android.view.View

interface PostMediaClickListener {
    fun onTapScreen(itemView : View, position: Int)
}
