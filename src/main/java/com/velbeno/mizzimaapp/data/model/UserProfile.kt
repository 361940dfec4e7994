/*
 * Holds one user record read from JSON by Gson. Each SerializedName maps a snake_case key onto a
 * camelCase property, and the subscription status, activity and expiry values stay as raw strings.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * any key absent from the JSON leaves 0 or an empty string.
 */
data class UserProfile(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("user_name") val userName: String = "",
    @SerializedName("user_no") val userNo: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("fb_name") val fbName: String = "",
    @SerializedName("user_type") val userType: String = "",
    @SerializedName("sub_status") val subStatus: String = "",
    @SerializedName("sub_active") val subActive: String = "",
    @SerializedName("operator_type") val operatorType: String = "",
    @SerializedName("expire_date") val expireDate: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = ""
)
