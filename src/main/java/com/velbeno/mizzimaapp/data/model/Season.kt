/*
 * Describes one season of a series, linked to it by seriesId and ordered by seasonNumber. Its
 * episodes come from the nested episodes array and default to an empty list, not null.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("series_id")
    val seriesId: Int = 0,
    @SerializedName("season_number")
    val seasonNumber: Int = 0,
    @SerializedName("episodes")
    val episodes: List<Episode> = listOf(),
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
