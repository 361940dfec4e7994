/*
 * Holds one reply parsed from JSON, with the same fields as PostComment except the nested reply
 * list, so replies go only one level deep.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class PostReply(
	@SerializedName("id") val id: Int = -3,
	@SerializedName("comment") var comment: String = "",
	@SerializedName("like_count") val likeCount: Int = 0,
	@SerializedName("unlike_count") val unlikeCount: Int = 0,
	@SerializedName("user") val user: User = User(),
	@SerializedName("current_datetime") val currentDatetime: String = "",
	@SerializedName("created_at") val createdAt: String = "",
	@SerializedName("updated_at") val updatedAt: String = "",
)
