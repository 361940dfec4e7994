/*
 * Hands a Google Play Billing SkuDetails item to the implementer so it can be purchased.
 */
package com.velbeno.mizzimaapp.delegate

import com.android.billingclient.api.SkuDetails

interface InAppPurchase {
    fun purchase(skuDetails: SkuDetails)
}
