/*
 * Wraps one search keyword, serialized by Gson under the key keyword.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class SearchKeyword(
    @SerializedName("keyword")
    val keyword: String = "",
)
