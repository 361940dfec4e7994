/*
 * Holds one series record read from JSON, with nested lists of trailers, casts, directors,
 * productions, categories and seasons. Gson fills it through the SerializedName keys. Each text
 * field comes in an _en and a _my variant, and dates, duration and file size stay as unparsed
 * strings.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin on the JVM also generates a no-argument constructor
 * that Gson can use. Any key absent from the JSON then keeps its empty string, zero or empty list.
 */
data class Series(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("title_my") val titleMy: String = "",
    @SerializedName("description_en") val descriptionEn: String = "",
    @SerializedName("description_my") val descriptionMy: String = "",
    @SerializedName("thumbnail_landscape") val thumbnailLandscape: String = "",
    @SerializedName("thumbnail_portrait") val thumbnailPortrait: String = "",
    @SerializedName("video_duration") val videoDuration: String = "",
    @SerializedName("video_file_size") val videoFileSize: String = "",
    @SerializedName("release_date") val releaseDate: String = "",
    @SerializedName("expire_date") val expireDate: String = "",
    @SerializedName("price") val price: Int = 0,
    @SerializedName("trailers") val trailers: List<Video> = emptyList(),
    @SerializedName("casts") val casts: List<Cast> = emptyList(),
    @SerializedName("directors") val directors: List<Director> = emptyList(),
    @SerializedName("productions") val productions: List<Production> = emptyList(),
    @SerializedName("categories") val categories: List<Category> = emptyList(),
    @SerializedName("seasons") val seasons: List<Season> = emptyList(),
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = "",
)
