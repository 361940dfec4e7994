/*
 * Groups one show date's Guide list with an id and timestamps for Gson.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * The id defaults to -1, and guides can be reassigned after construction.
 */
data class LiveTVGuides(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("show_date")
    val showDate: String = "",
    @SerializedName("guides")
    var guides: List<Guide> = listOf(),
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
