/*
 * Maps the error and message strings from a KBZPay validation reply, defaulting to empty.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class KBZPayValidateResponse(
    @SerializedName("error") val error: String = "",
    @SerializedName("message") val message: String = ""
)
