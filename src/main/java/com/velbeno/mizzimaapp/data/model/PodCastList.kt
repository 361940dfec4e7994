/*
 * Describes one named group of podcasts decoded from JSON by Gson, with each property filled from
 * the key named in its SerializedName.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * The podcasts key fills podCasts as a List of PodCast, and since every parameter has a default,
 * an absent key leaves emptyList() rather than null.
 */
data class PodCastList(
    @SerializedName("id")               val id:Int = 0,
    @SerializedName("sort_id")             val sortId:Int = 0,
    @SerializedName("name_en")               val nameEn: String = "",
    @SerializedName("name_my")               val nameMy: String = "",
    @SerializedName("type")               val type: Int = 0,
    @SerializedName("podcasts")               val podCasts: List<PodCast> = emptyList(),
    @SerializedName("created_at")               val createdAt: String = "",
    @SerializedName("updated_at")               val updatedAt: String = ""
)
