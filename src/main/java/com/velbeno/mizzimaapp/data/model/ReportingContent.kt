/*
 * Points at the post, comment and optional reply being reported. The defaults differ (-1 for
 * postId, -2 for commentId), and replyId stays null unless set.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class ReportingContent(
    @SerializedName("post_id")
    val postId: Int = -1,
    @SerializedName("comment_id")
    val commentId: Int = -2,
    @SerializedName("reply_comment_id")
    val replyId: Int? = null,
)
