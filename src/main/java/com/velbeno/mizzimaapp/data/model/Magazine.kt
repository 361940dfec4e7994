/*
 * Holds one magazine record that Gson maps from snake_case JSON keys. Every property has a
 * default, so Kotlin generates a no-argument constructor and keys missing from the JSON keep those
 * defaults.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class Magazine(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("sort_id") val sortId: Int = 0,
    @SerializedName("magazine_id") val magazineId: Int = 0,
    @SerializedName("image") val image: String = "",
    @SerializedName("pdf") val pdf: String = "",
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("title_my") val titleMy: String = "",
    @SerializedName("description_en") val descriptionEn: String = "",
    @SerializedName("description_my") val descriptionMy: String = "",
    @SerializedName("usd_price") val usdPrice: Int = 0,
    @SerializedName("mmk_price") val mmkPrice: Int = 0,
    @SerializedName("read_sample") val readSample: String = "",
    @SerializedName("date") val date: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("active") val active: Int = 0,
    @SerializedName("buy") val buy: Int = 0,
    @SerializedName("is_favourite") val isFavourite: Boolean = false,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = ""
)
