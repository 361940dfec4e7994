/*
 * Gson request body for OTP phone verification, pairing package_id with phone_no.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class OTPRequest(
    //otp phone number verification
    @SerializedName("package_id")
    val packageId: Int = 0,
    @SerializedName("phone_no")
    val phoneNo: String = ""
)
