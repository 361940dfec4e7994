/*
 * Pairs an ad id with a type and kind id, each under its JSON key.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class AdsWatch(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("kind_id")
    val kindId: Int = 0,
    @SerializedName("ads_id")
    val adsId: Int = 0
)
