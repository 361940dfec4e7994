/*
 * Same shape as the validation reply, a code plus message_en and message_my, and each is an empty
 * string when its key is missing.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TelenorUnsubscribeResponse(
    @SerializedName("code")       val code:       String = "",
    @SerializedName("message_en") val messageEn:  String = "",
    @SerializedName("message_my") val messageMy:  String = ""
)
