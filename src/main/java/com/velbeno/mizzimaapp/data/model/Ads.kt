/*
 * Holds one advertisement record as read from JSON: its ids, name, video URL, show time, type,
 * view and limit counts, count type, active flag and date strings.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON leaves zero or empty text, and dates
 * stay as raw strings with no parsing.
 */
data class Ads(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("advertiser_id")
    val advertiserId: Int = 0,
    @SerializedName("ads_name")
    val adsName: String = "",
    @SerializedName("video_url")
    val videoUrl: String = "",
    @SerializedName("show_time")
    val showTime: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("view_count")
    val viewCount: Int = 0,
    @SerializedName("limit_count")
    val limitCount: Int = 0,
    @SerializedName("count_type")
    val countType: Int = 0,
    @SerializedName("active")
    val active: Int = 0,
    @SerializedName("release_date")
    val releaseDate: String = "",
    @SerializedName("expire_date")
    val expireDate: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
