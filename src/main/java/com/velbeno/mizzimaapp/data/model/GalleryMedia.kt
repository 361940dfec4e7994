package com.velbeno.mizzimaapp.data.model

/**
 * A gallery tile built in code: a media file by name, or a camera tile (empty name, resImg set).
 */
data class GalleryMedia(
    val name: String = "",
    val title: String = "",
    val resImg: Int = 0,
    var isSelected: Boolean = false
)
