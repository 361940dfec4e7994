/*
 * Generic wrapper for a JSON reply with data, links and meta keys, reading data as a list of T.
 */
package com.velbeno.mizzimaapp.data.response

import com.google.gson.annotations.SerializedName

data class CollectionResponse<T>(
    @SerializedName("data")
    val dataListResponse: List<T>,
    @SerializedName("links")
    val linksResponse: LinksResponse,
    @SerializedName("meta")
    val metaResponse: MetaResponse
)
