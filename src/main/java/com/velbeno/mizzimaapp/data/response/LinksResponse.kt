/*
 * Maps the first, last, next and prev link strings; unlike the other responses here, no field has
 * a default.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class LinksResponse(
    @SerializedName("first") val first: String,
    @SerializedName("last") val last: String,
    @SerializedName("next") val next: String,
    @SerializedName("prev") val prev: String,
)
