/*
 * Wraps a JSON object whose "data" field is a list of T.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class DataListResponse<T>(@SerializedName("data") val data: List<T>,)
