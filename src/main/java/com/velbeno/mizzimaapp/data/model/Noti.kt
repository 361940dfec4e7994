/*
 * Gson model for one notification record, with each property bound to its JSON key by
 * SerializedName and every field given a default.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-arg constructor, so keys missing
 * from the JSON keep 0 or "". videoId and seriesId are typed Any, so their runtime type follows
 * whatever JSON value arrives.
 */
data class Noti(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("image")
    val image: String = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("video_id")
    val videoId: Any = Any(),
    @SerializedName("series_id")
    val seriesId: Any = Any(),
    @SerializedName("title")
    val title: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("detail_en")
    val detailEn: String = "",
    @SerializedName("detail_my")
    val detailMy: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("user_type")
    val userType: Int = 0,
    @SerializedName("sent")
    val sent: Int = 0,
    @SerializedName("read_status")
    val readStatus: Int = 0,
    @SerializedName("active")
    val active: String = "",
    @SerializedName("send_date")
    val sendDate: String = ""
)
