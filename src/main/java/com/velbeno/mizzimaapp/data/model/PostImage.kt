/*
 * Holds one image entry parsed from JSON, and every field keeps its default when its key is
 * absent.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class PostImage(
	@SerializedName("id") val id: Int = -4,
	@SerializedName("image") val image: String = "",
	@SerializedName("created_at") val createdAt: String = "",
	@SerializedName("updated_at") val updatedAt: String = "",
)
