package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request body pairing the OTP request's package and phone with the OTP the user typed.
 */
data class TelenorOTPValidate(
    @SerializedName("package_id")
    val packageId: Int = 0,
    @SerializedName("phone_no")
    val phoneNo: String = "",
    @SerializedName("otp")
    val otp: String = ""
)
