/*
 * Holds the fields for an OTP check: two transaction identifiers, the entered code, a package id
 * and a phone number, each with snake_case or camelCase keys as listed.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class MyTelOTPValidate(
    @SerializedName("transactionId")
    val transactionId: String = "",
    @SerializedName("refTransactionId")
    val refTransactionId: String = "",
    @SerializedName("otpValue")
    val otpValue: String = "",
    @SerializedName("package_id")
    val packageId: Int = 0,
    @SerializedName("phone_no")
    val phoneNo: String = ""
)
