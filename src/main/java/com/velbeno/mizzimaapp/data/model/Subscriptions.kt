package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * A payment operator with its packages and terms.
 */
data class Subscriptions(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("keyword")
    val keyword: String = "",
    @SerializedName("packages")
    val packages: List<Package> = emptyList(),
    @SerializedName("term_condition_en")
    val termConditionEn: String = "",
    @SerializedName("term_condition_my")
    val termConditionMy: String = ""
)
