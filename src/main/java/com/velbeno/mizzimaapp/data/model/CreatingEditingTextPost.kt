/*
 * Holds a text post's category id, title and description, bound to JSON keys through Gson's
 * @SerializedName.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class CreatingEditingTextPost(
    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = ""
)
