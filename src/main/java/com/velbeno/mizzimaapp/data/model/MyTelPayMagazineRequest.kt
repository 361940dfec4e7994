/*
 * Request body naming a phone number and a magazine id, sent together with an Int timestamp and a
 * hash_value string.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class MyTelPayMagazineRequest(
    @SerializedName("phone_no")
    val phoneNo: String = "",
    @SerializedName("magazine_id")
    val magazineId: Int = 0,
    @SerializedName("timestamp")
    val timestamp: Int = 0,
    @SerializedName("hash_value")
    val hashValue: String = ""
)
