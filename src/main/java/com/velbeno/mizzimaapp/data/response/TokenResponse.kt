package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

/**
 * The new access token that refresh_token answers with.
 */
data class TokenResponse(
    @SerializedName("access_token")
    val token: String = ""
)
