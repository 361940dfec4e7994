/*
 * Gson target for a reply whose only field is the error string.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class MyTelPayErrorResponse(
    @SerializedName("error") val error: String = "")
