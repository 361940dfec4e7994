/*
 * Gson maps id, url, version, status and message from JSON; every field has a default, so missing
 * keys yield zero or empty.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class AppUpdateResponse(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("url")
    val url: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
