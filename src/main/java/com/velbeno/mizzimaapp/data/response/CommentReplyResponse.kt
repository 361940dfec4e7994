/*
 * Carries a reply's id and message; absent JSON fields keep defaults.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class CommentReplyResponse(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("message") val message: String = ""
)
