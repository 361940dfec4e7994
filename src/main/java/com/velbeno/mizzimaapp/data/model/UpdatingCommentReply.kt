package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request body of a comment or reply edit.
 */
data class UpdatingCommentReply(
    @SerializedName("comment")
    val comment: String = ""
)
