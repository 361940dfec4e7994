/*
 * Holds one comment that Gson parses from JSON, with each property mapped to its snake_case key by
 * @SerializedName.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class PostComment(
	@SerializedName("id") val id: Int = -2,
	@SerializedName("comment") var comment: String = "",
	@SerializedName("like_count") val likeCount: Int = 0,
	@SerializedName("unlike_count") val unlikeCount: Int = 0,
	@SerializedName("user") val user: User = User(),
	@SerializedName("reply_comments") var replies: List<PostReply> = emptyList(),
	@SerializedName("current_datetime") val currentDatetime: String = "",
	@SerializedName("created_at") val createdAt: String = "",
	@SerializedName("updated_at") val updatedAt: String = "",
	)
