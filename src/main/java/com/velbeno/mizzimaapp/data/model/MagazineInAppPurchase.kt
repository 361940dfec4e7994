/*
 * Pairs a magazine id with its purchase token under snake_case Gson keys.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class MagazineInAppPurchase(
    @SerializedName("magazine_id") val magazineId: Int = 0,
    @SerializedName("purchase_token") val purchaseToken: String = ""
)
