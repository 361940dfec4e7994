/*
 * Describes a channel's name, image, stream URL and timestamps, read by Gson from snake_case keys.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, which gives the class a no-argument constructor.
 */
data class LiveTVChannel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("channel_name")
    val channelName: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("live_url")
    val liveUrl: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
