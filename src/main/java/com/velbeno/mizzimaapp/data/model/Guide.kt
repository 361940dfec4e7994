package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * One programme of a live TV guide; from and to are "hh:mm aa" times.
 */
data class Guide(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("sub_title")
    val subTitle: String = "",
    @SerializedName("from")
    val from: String = "",
    @SerializedName("to")
    val to: String = ""
)
