/*
 * Gson target holding only a message string, empty when absent.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class AdsWatchResponse (
    @SerializedName("message")
    val message: String = ""
)
