/*
 * Gson maps the JSON message and id keys here; absent keys keep empty-string and zero defaults.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class AddFavouriteResponse(
    @SerializedName("message")
    val message : String = "",
    @SerializedName("id")
    val id: Int = 0,
)
