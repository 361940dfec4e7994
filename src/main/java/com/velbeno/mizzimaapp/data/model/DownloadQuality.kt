/*
 * Describes two download tiers, high and medium, each with an Int quality value, a file size kept
 * as a String and a video URL, all read from JSON through Gson.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * A tier that is absent from the response decodes to 0 and empty strings rather than to null.
 */
data class DownloadQuality(
    @SerializedName("high_quality")
    val highQuality: Int = 0,
    @SerializedName("high_video_file_size")
    val highVideoFileSize: String = "",
    @SerializedName("medium_quality")
    val mediumQuality: Int = 0,
    @SerializedName("medium_video_file_size")
    val mediumVideoFileSize: String = "",
    @SerializedName("high_video_url")
    val highVideoUrl: String = "",
    @SerializedName("medium_video_url")
    val mediumVideoUrl: String = ""
)
