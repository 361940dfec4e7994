/*
 * Gson model of a category row that carries its nested Magazine objects and sort position.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys absent from the
 * JSON keep these values.
 */
data class CategorizedMagazineList(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("sort_id")
    val sortId: Int = 0,
    @SerializedName("name_en")
    val nameEn: String = "",
    @SerializedName("name_my")
    val nameMy: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("magazines")
    val magazines: List<Magazine> = listOf(),
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
