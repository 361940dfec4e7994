/*
 * Wraps one integer year from the JSON key year, zero if missing.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

data class AvailableYearForMagazine(
    @SerializedName("year")
    val year: Int = 0
)
