package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Same keys as the first two of InAppPurchaseValidate.
 */
data class InAppPurchaseRestore(
    @SerializedName("purchase_token")
    val purchaseToken: String = "",
    @SerializedName("package_type")
    val packageType: Int = 0
)
