/*
 * Single-field Gson body that sends a package id as package_id.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class OoredooPayment(
    @SerializedName("package_id")
    val packageId: Int = 0
)
