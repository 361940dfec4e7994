/*
 * Pairs reply text with the id of the comment it answers; both must be given.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class SendingReply(
    @SerializedName("comment_id")
    val commentId: Int,
    @SerializedName("comment")
    val comment: String
)
