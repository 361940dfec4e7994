/*
 * Gson fills this podcast from JSON by the @SerializedName keys, with en and my variants of the
 * title and description, a favourite flag, an error string and its nested episodes.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key episodes fills episodeData, and any absent key keeps its default of 0, false, an
 * empty string or an empty list.
 */
data class PodCast(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("sort_id") val sortId: Int = 0,
    @SerializedName("image") val image: String = "",
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("title_my") val titleMy: String = "",
    @SerializedName("writer") val writer: String = "",
    @SerializedName("description_en") val descriptionEn: String = "",
    @SerializedName("description_my") val descriptionMy: String = "",
    @SerializedName("price") val price: Int = 0,
    @SerializedName("active") val active: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("episode_count") val episodeCount: Int = 0,
    @SerializedName("is_favourite") val isFavourite: Boolean = false,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = "",
    @SerializedName("episodes") val episodeData: List<PodCastEpisode> = emptyList(),
    @SerializedName("error") val error: String = ""
)
