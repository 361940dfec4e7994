/*
 * Builds a download request that Gson writes as JSON, naming the device and the video, episode or
 * magazine by Int id, along with a size and a type.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * beforeData is the only nullable field, and Gson leaves null fields out of its output unless
 * serializeNulls is set.
 */
data class DownloadRequest(
    @SerializedName("device_id")
    val deviceId: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("video_id")
    val videoId: Int = 0,
    @SerializedName("episode_id")
    val episodeId: Int = 0,
    @SerializedName("magazine_id")
    val magazineId: Int = 0,
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("before_data")
    val beforeData: String? = null
)
