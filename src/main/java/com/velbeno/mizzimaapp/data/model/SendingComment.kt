/*
 * Pairs new comment text with its post id; neither field has a default.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class SendingComment(
    @SerializedName("post_id")
    val postId: Int,
    @SerializedName("comment")
    val comment: String
)
