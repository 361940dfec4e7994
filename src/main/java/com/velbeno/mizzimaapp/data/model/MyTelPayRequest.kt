/*
 * Request body pairing a phone number with a package id under snake_case keys.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class MyTelPayRequest(
    @SerializedName("phone_no")
    val phoneNo: String = "",
    @SerializedName("package_id")
    val packageId: Int = 0
)
