/*
 * Pairs a position with whether the media there is a video.
 */
package com.velbeno.mizzimaapp.data.model

data class PostMediaPositioning(val isVideo: Boolean, val position: Int)
