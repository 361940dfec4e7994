/*
 * Error reply whose message is typed Any, so Gson may hand back a map, list, string, number or
 * boolean.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QRErrorResponse(
    @SerializedName("error") val error: String = "",
    @SerializedName("message") val message: Any = Any())
