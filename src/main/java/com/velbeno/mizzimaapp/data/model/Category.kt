/*
 * Gson model of a category with two names, an integer type and string timestamps, read through
 * snake_case JSON keys.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class Category(

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name_en")
    val nameEn: String = "",

    @SerializedName("name_my")
    val nameMy: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("created_at")
    val createdAt: String = "",

    @SerializedName("updated_at")
    val updatedAt: String = ""

)
