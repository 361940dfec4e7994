/*
 * Gson target for a login reply, mapping snake_case JSON keys onto camelCase properties.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so an absent id reads as -1.
 */
data class LoginResponse(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("token_type")
    val tokenType: String = "",
    @SerializedName("expiry_in")
    val expiryIn: String = ""
)
