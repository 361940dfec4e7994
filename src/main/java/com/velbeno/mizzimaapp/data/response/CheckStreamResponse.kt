/*
 * Gson fills five strings from snake_case keys like streaming_url and mid_download_url; a missing
 * key leaves that field an empty string.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class CheckStreamResponse(
    @SerializedName("streaming_url")
    val streamingUrl: String = "",
    @SerializedName("download_url")
    val downloadUrl: String = "",
    @SerializedName("mid_download_url")
    val midDownloadUrl: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("error")
    val error: String = ""
)
