package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Facebook sign-in payload: the access token plus the device's location and details.
 */
data class FacebookLogin(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("device_id")
    val deviceId: String = "0000",
    @SerializedName("device_model")
    val deviceModel: String = "Samsung",
    @SerializedName("os")
    val os: String = "Android",
    @SerializedName("app_version")
    val appVersion: String = "2.5.2"
)
