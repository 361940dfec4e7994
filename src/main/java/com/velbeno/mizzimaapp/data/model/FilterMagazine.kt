package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request body of the magazine search; empty fields do not filter.
 */
data class FilterMagazine(
    @SerializedName("year")
    val year: String = "",
    @SerializedName("month")
    val month: String = "",
    @SerializedName("keyword")
    val keyword: String = ""
)
