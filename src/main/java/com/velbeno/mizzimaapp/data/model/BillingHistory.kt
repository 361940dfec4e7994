package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * One accepted payment of the user, as GET billing_history lists it; date is yyyy-MM-dd.
 */
data class BillingHistory(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("date")
    val date: String = ""
)
