/*
 * Gson model pairing a string type and movie status with separate integer ids for an episode,
 * video, magazine and podcast episode.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Ids missing from the JSON stay 0.
 */
data class CheckStream(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("episode_id")
    val episodeId: Int = 0,
    @SerializedName("video_id")
    val videoId: Int = 0,
    @SerializedName("magazine_id")
    val magazineId: Int = 0,
    @SerializedName("podcast_episode_id")
    val podcastEpisodeId: Int = 0,

    @SerializedName("movie_status")
    val movieStatus: String = ""
)
