/*
 * Plain episode record without @SerializedName, so Gson matches JSON keys to property names
 * exactly.
 */
package com.velbeno.mizzimaapp.data.model

data class VideoEpisode(
    val id: Int = -1,
    val thumbnail: String = "",
    val name: String = "",
    val duration: String = "",
    val isDownloadable: Boolean = false
)
