/*
 * Gson fills message and error from the reply, and unlike QRResponse, any absent key becomes an
 * empty string, not null.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TelenorResponse(
    @SerializedName("message")     val message:    String = "",
    @SerializedName("error")       val error:      String = ""
)
