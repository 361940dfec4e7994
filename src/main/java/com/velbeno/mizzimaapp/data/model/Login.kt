/*
 * Login payloads for three providers share one sealed base. Each subclass fixes its provider tag
 * in type and keeps its credentials under Gson key names, with empty defaults throughout.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

sealed class Login(
    val type: String
) {
    /**
     * Facebook nests its credentials in a FacebookLogin object under the facebook key, unlike the
     * flat fields of the other providers.
     */
    data class Facebook(
        @SerializedName("facebook")
        val facebook: FacebookLogin = FacebookLogin()
    ) : Login("facebook")

    data class Google(
        @SerializedName("token") val token: String = "",
        @SerializedName("user_name") val userName: String = "",
        @SerializedName("image") val image: String = ""
    ) : Login("google")

    data class Twitter(
        @SerializedName("access_token") val accessToken: String = "",
        @SerializedName("access_token_secret") val accessTokenSecret: String = ""
    ) : Login("twitter")

}
