/*
 * Maps a production record from JSON, with names under name_en and name_my and timestamps kept as
 * raw strings. Every parameter has a default, so a missing key leaves that default in place.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class Production(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name_en")
    val nameEn: String = "",
    @SerializedName("name_my")
    val nameMy: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = "",
)
