/*
 * Carries a QR code string with its latitude and longitude, all stored as strings, so callers must
 * parse the coordinates themselves.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class QRCode(
    @SerializedName("qr_code")
    val qrCode: String = "",
    @SerializedName("latitude")
    val latitude: String = "",
    @SerializedName("longitude")
    val longitude: String = "",
)
