/*
 * Carries a video id and a serie id, both mutable and defaulting to zero.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class AddFavourite(
    @SerializedName("video_id")
    var videoId: Int = 0,
    @SerializedName("serie_id")
    var serieId: Int = 0
)
