/*
 * Gson fills this playlist from JSON by the @SerializedName keys: titles come in en and my
 * variants, and items come in three Video lists.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing JSON key leaves 0, an empty string or an empty list.
 */
data class Playlist(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("title_my") val titleMy: String = "",
    @SerializedName("view_type") val viewType: Int = 0,
    @SerializedName("type") val type: String = "",
    @SerializedName("video") val video: List<com.velbeno.mizzimaapp.data.model.Video> = emptyList(),
    @SerializedName("series") val series: List<com.velbeno.mizzimaapp.data.model.Video> = emptyList(),
    @SerializedName("youtube") val youtube: List<com.velbeno.mizzimaapp.data.model.Video> = emptyList(),
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = "",
)
