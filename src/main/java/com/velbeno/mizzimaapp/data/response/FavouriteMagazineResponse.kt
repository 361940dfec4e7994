/*
 * Reads the is_favouried integer and a message; missing fields default to 0 and empty.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class FavouriteMagazineResponse(
    @SerializedName("is_favouried") val isFavouried: Int = 0,
    @SerializedName("message") val message: String = ""
)
