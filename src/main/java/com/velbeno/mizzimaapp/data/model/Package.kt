/*
 * Gson model for one package record, carrying paired _en and _mm name and detail text alongside
 * price, days, type, active flag and timestamps.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to 0 or "", so absent keys never leave nulls. Note that days is read as a
 * String while price and active are Int.
 */
data class Package(
    // package data
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("sort_id")
    val sortId: Int = 0,
    @SerializedName("name_en")
    val nameEn: String = "",
    @SerializedName("name_mm")
    val nameMm: String = "",
    @SerializedName("keyword")
    val keyword: String = "",
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("days")
    val days: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("detail_en")
    val detailEn: String = "",
    @SerializedName("detail_mm")
    val detailMm: String = "",
    @SerializedName("active")
    val active: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
