package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * A favourite podcast of the user; podCastId names the podcast itself.
 */
data class FavouritePodCast(
    @SerializedName("podcast_id")
    val podCastId: Int = 0,
    @SerializedName("image")
    val image: String = "",
    @SerializedName("title_en")
    val titleEN: String = "",
    @SerializedName("title_my")
    val titleMY: String = "",
    @SerializedName("created_at")
    val createdAt: String = ""
)
