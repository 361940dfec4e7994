/*
 * Gson target for an OTP check reply: a code plus the strings keyed message_en and message_my.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class MyTelOTPValidateResponse(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("message_en")
    val messageEn: String = "",
    @SerializedName("message_my")
    val messageMy: String = ""
)
