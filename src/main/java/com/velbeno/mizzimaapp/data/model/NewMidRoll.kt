/*
 * Pairs an ads_time integer with a list of Ads entries, defaulting to zero and an empty list.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class NewMidRoll(
    @SerializedName("ads_time")
    val adsTime: Int = 0,
    @SerializedName("ads")
    val ads: List<Ads> = listOf()
)
