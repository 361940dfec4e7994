/*
 * Carries a purchase token, package type, price and currency, which Gson reads and writes under
 * the snake_case keys shown.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class InAppPurchaseValidate(
    @SerializedName("purchase_token")
    val purchaseToken: String = "",
    @SerializedName("package_type")
    val packageType: Int = 0,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("currency")
    val currency: String = ""
)
