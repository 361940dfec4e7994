/*
 * Both fields are nullable and default to null, so an absent message or error arrives as null
 * rather than as an empty string.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QRResponse(
    @SerializedName("message") val message : String? = null,
    @SerializedName("error")   val error   : String? = null
)
