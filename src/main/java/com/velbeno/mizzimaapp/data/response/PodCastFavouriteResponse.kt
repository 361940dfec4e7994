/*
 * Gson-mapped favourite reply: is_favouried is read as an Int that stays 0 when absent, alongside
 * a message string.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class PodCastFavouriteResponse(
	@SerializedName("is_favouried") val isFavouried : Int = 0,
	@SerializedName("message") val message : String = ""
)
