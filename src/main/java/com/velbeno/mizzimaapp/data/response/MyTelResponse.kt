/*
 * Gson target for a transaction reply with code, two message strings, both transaction ids, phone
 * number and package id.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the defaults: empty strings, and 0 for packageId.
 */
data class MyTelResponse(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("message_en")
    val messageEn: String = "",
    @SerializedName("message_my")
    val messageMy: String = "",
    @SerializedName("refTransactionId") val refTransactionId: String = "",
    @SerializedName("transactionId")
    val transactionId: String = "",
    @SerializedName("phone_no")
    val phoneNo: String = "",
    @SerializedName("package_id")
    val packageId: Int = 0
)
