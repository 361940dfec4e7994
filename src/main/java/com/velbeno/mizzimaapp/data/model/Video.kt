/*
 * Holds one video record read from JSON by Gson, with paired _en and _my titles and descriptions,
 * landscape and portrait thumbnails, two integer type codes, and link and id fields.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * The keys video_link and video_id fill youtubeVideoLink and youtubeVideoId, so a renamed property
 * keeps its mapping only while its SerializedName value is unchanged. The defaults let Gson build
 * it with missing keys left as 0 or empty.
 */
data class Video(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("title_my") val titleMy: String = "",
    @SerializedName("description_en") val descriptionEn: String = "",
    @SerializedName("description_my") val descriptionMy: String = "",
    @SerializedName("thumbnail_landscape") val thumbnailLandscape: String = "",
    @SerializedName("thumbnail_portrait") val thumbnailPortrait: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("video_type") val videoType: Int = 0,
    @SerializedName("video_link") val youtubeVideoLink: String = "",
    @SerializedName("video_id") val youtubeVideoId: String = "",
    @SerializedName("trailer_url") val trailerUrl: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = ""
)
