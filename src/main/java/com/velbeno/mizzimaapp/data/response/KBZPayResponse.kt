/*
 * Maps a KBZPay order reply: timestamp, order info, prepay and merchant order ids, nonce and
 * signature fields.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a reply carrying only error still parses and leaves
 * the order fields blank.
 */
data class KBZPayResponse(
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("orderinfo") val orderinfo: String = "",
    @SerializedName("prepay_id") val prepayId: String = "",
    @SerializedName("merch_order_id") val merchOrderId: String = "",
    @SerializedName("nonce_str") val nonceStr: String = "",
    @SerializedName("sign_type") val signType: String = "",
    @SerializedName("sign") val sign: String = "",

    @SerializedName("error") val error: String = "",
)
