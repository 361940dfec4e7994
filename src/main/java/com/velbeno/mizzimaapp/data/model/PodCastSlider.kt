/*
 * Gson model of one slider entry, with each property tied to its JSON key by @SerializedName.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use,
 * and absent keys stay 0 or empty.
 */
data class PodCastSlider(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("website_link")
    val websiteLink: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("kind_id")
    val kindId: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
