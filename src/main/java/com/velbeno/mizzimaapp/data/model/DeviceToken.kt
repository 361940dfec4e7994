/*
 * Pairs a device token string with an integer os_type for Gson.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class DeviceToken(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("os_type")
    val osType: Int = 0
)
