/*
 * Holds one video entry parsed from JSON, and its path and thumbnail are nullable, so callers must
 * handle null.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class PostVideo(
	@SerializedName("id") val id: Int = -5,
	@SerializedName("status") val status: String = "",
	@SerializedName("video_path") val videoPath: String? = "",
	@SerializedName("video_thumbnail") val videoThumbnail: String? = "",
)
