/*
 * Gson target for a pay reply: code, two message strings, url and error, each empty when its key
 * is absent.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class MyTelPayResponse(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("message_en")
    val messageEn: String = "",
    @SerializedName("message_my")
    val messageMy: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("error") val error: String = ""
)
