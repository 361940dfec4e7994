/*
 * Sends the app version as a single JSON field named version.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * substringBefore keeps the whole string when -stg is absent, as here.
 */
data class AppUpdateRequest(
    @SerializedName("version")
    val version: String = "2.5.2".substringBefore("-stg")
)
