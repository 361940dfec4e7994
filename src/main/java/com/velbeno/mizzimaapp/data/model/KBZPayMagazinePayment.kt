/*
 * Groups a magazine id with a timestamp string and a hash value string, mapped by Gson to
 * snake_case keys.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class KBZPayMagazinePayment(
    @SerializedName("magazine_id")
    val magazineId: Int = 0,
    @SerializedName("timestamp")
    val timestamp: String = "",
    @SerializedName("hash_value")
    val hashValue: String = ""
)
