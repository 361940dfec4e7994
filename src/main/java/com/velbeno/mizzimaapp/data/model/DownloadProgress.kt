/*
 * Carries a download's percent and status message, and the defaults describe the moment before any
 * progress is reported.
 */
package com.velbeno.mizzimaapp.data.model

data class DownloadProgress(
    val percent: Int = 0,
    val message: String = "Starting download..."
)
