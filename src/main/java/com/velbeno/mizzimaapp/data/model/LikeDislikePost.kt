/*
 * Pairs a post id with an integer status; neither field has a default value.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class LikeDislikePost(
    @SerializedName("post_id")
    val postId: Int,
    @SerializedName("status")
    val status: Int
)
