/*
 * Maps a purchase result code with two message variants, message_en and message_my, each
 * defaulting to empty.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class InAppPurchaseResponse(
    @SerializedName("code") val code: String = "",
    @SerializedName("message_en") val messageEn: String = "",
    @SerializedName("message_my") val messageMy: String = ""
)
