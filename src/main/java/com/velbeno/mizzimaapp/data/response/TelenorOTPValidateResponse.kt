/*
 * Gson fills this validation reply's code and its message_en and message_my texts, and each absent
 * key stays an empty string.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TelenorOTPValidateResponse(
    @SerializedName("code")       val code:       String = "",
    @SerializedName("message_en") val messageEn:  String = "",
    @SerializedName("message_my") val messageMy:  String = ""
)
