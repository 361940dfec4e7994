/*
 * Describes one podcast episode decoded from JSON by Gson, each annotated val reading the
 * snake_case key named in its SerializedName. Every property has a default, so a key missing from
 * the payload leaves zero, an empty string or DownloadStatus.NONE. The trailing vars carry no
 * annotation and, unlike the vals, can be reassigned after construction.
 */
package com.velbeno.mizzimaapp.data.model

import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.google.gson.annotations.SerializedName

/**
 * Because downloadStatus and the other vars are constructor properties, the data-class equals and
 * hashCode include them, so two copies with the same id that differ only in download state compare
 * unequal.
 */
data class PodCastEpisode (
    @SerializedName("id")           val id : Int = 0,
    @SerializedName("sort_id")      val sortId : Int = 0,
    @SerializedName("podcast_id")   val podcastId : Int = 0,
    @SerializedName("episode_number")  val episodeNumber : Int = 0,
    @SerializedName("file_url")       val fileUrl : String = "",
    @SerializedName("title_en")       val titleEn : String = "",
    @SerializedName("title_my")       val titleMy : String = "",
    @SerializedName("duration")       val duration : String = "",
    @SerializedName("file_upload_type") val fileUploadType : Int = 0,
    @SerializedName("type")             val type: Int = 0,
    @SerializedName("active")           val active: Int = 0,
    @SerializedName("buy")              val buy: Int = 0,
    @SerializedName("writer")           val writer: String = "",
    @SerializedName("detail_en")        val detailEn: String = "",
    @SerializedName("detail_my")        val detailMy: String = "",
    @SerializedName("created_at")       val createdAt: String = "",
    @SerializedName("updated_at")       val updatedAt: String = "",
    @SerializedName("error")            val error: String = "",
    //local object
    var podCastThumbnailImage : String = "",
    var audioURL : String = "",
    var downloadURL : String = "",
    var downloadStatus: DownloadStatus = DownloadStatus.NONE
    )
