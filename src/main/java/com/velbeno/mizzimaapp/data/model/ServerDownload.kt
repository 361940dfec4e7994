package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * A download recorded on the server. type: 1 video, 2 episode, 3 magazine, 4 podcast episode;
 * only the id of that kind is set.
 */
data class ServerDownload(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("video_id")
    val videoId: Int? = null,
    @SerializedName("episode_id")
    val episodeId: Int? = null,
    @SerializedName("magazine_id")
    val magazineId: Int? = null,
    @SerializedName("title_en")
    val titleEn: String = "",
    @SerializedName("title_my")
    val titleMy: String = "",
    @SerializedName("thumbnail_landscape")
    val thumbnailLandscape: String? = null,
    @SerializedName("thumbnail_portrait")
    val thumbnailPortrait: String? = null,
    @SerializedName("expire_date")
    val expireDate: String? = null,
    @SerializedName("expire_day_count")
    val expireDayCount: String = ""
)
