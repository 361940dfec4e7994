/*
 * Wraps a single package id so Gson writes it as a package_id object.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class KBZPayPackageId(
    @SerializedName("package_id")
    val packageId: Int = 0
)
