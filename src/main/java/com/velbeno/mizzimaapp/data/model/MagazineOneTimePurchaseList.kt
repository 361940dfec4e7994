/*
 * Describes one magazine entry read from JSON, with Gson's SerializedName mapping snake_case keys
 * such as sort_id and description_en onto camelCase properties.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson, and keys
 * missing from the JSON keep these empty or zero values.
 */
data class MagazineOneTimePurchaseList(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("sort_id")
    val sortId: Int = 0,
    @SerializedName("image")
    val image: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("keyword")
    val keyword : String = "",
    @SerializedName("active")
    val active : Int = 0,
    @SerializedName("description_en")
    val descriptionEn : String = "",
    @SerializedName("description_mm")
    val descriptionMm : String ="",
    @SerializedName("created_at")
    val createdAt : String = "",
    @SerializedName("updated_at")
    val updatedAt : String = ""

)
