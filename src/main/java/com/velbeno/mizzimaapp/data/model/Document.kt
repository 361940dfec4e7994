/*
 * Holds a document's title, description and detail, each as a pair of _en and _my text fields that
 * Gson fills from JSON.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the response leaves 0 or an empty string in
 * place of null.
 */
data class Document(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title_en")
    val titleEn: String = "",
    @SerializedName("title_my")
    val titleMy: String = "",
    @SerializedName("description_en")
    val descriptionEn: String = "",
    @SerializedName("description_my")
    val descriptionMy: String = "",
    @SerializedName("detail_en")
    val detailEn: String = "",
    @SerializedName("detail_my")
    val detailMy: String = ""
)
