/*
 * Wraps a single order id string, serialized by Gson under the order_id key.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class KBZPayValidate(
    @SerializedName("order_id")
    val orderId: String = ""
)
