/*
 * Gson fills this payment reply from the keys code, message_en, message_my and url, and any absent
 * key keeps its empty-string default.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OoredooPaymentResponse(
    @SerializedName("code") 		val code: String = "",
    @SerializedName("message_en") 	val messageEn: String = "",
    @SerializedName("message_my") 	val messageMy: String = "",
    @SerializedName("url") 			val url: String = ""
)
