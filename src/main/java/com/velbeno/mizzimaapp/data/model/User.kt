/*
 * Holds the author attached to comments and replies, and every field has a default.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class User(
	@SerializedName("id") val id: Int = 0,
	@SerializedName("user_name") val userName: String = "",
	@SerializedName("image") val image: String = "",
)
