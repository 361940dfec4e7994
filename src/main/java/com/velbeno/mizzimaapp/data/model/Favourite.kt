package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Exactly one of vidoes and series is set, matching videoId or serieId.
 */
data class Favourite(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("video_id")
    val videoId: Int? = null,
    @SerializedName("serie_id")
    val serieId: Int? = null,
    @SerializedName("video")
    val vidoes: Video? = null,
    @SerializedName("series")
    val series: Video? = null
)
