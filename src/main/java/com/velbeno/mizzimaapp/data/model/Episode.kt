/*
 * Gson decodes an episode through these SerializedName keys; a missing key leaves the default 0 or
 * empty string.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * An episode of a series season. downloading is a local flag, never read from the JSON.
 */
data class Episode(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title_en")
    val titleEn: String = "",
    @SerializedName("title_my")
    val titleMy: String = "",
    @SerializedName("thumbnail_landscape")
    val thumbnailLandscape: String = "",
    @SerializedName("episode_number")
    val episodeNumber: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("updated_at")
    val updatedAt: String = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    @Transient
    var downloading: Boolean = false
}
