/*
 * Search results come back split into cast, director and content lists, and each list defaults to
 * empty, so a missing key gives nothing to show rather than null.
 */
package com.velbeno.mizzimaapp.data.response

import androidx.annotation.Keep
import com.velbeno.mizzimaapp.data.model.Cast
import com.velbeno.mizzimaapp.data.model.Director
import com.velbeno.mizzimaapp.data.model.Video
import com.google.gson.annotations.SerializedName

@Keep
data class SearchResponse(
    @SerializedName("cast")     val cast:     List<Cast>     = listOf(),
    @SerializedName("director") val director: List<Director> = listOf(),
    @SerializedName("content")  val content:  List<Video>    = listOf()
)
