/*
 * Callbacks from podcast screens for opening podcasts, categories, slider items and episodes.
 * Further callbacks download an episode or show a message.
 */
package com.velbeno.mizzimaapp.delegate

import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastSlider

interface PodCastDelegate {
    fun onClickPodCast(podcastId: Int, podcastName : String)
    fun onClickPodCastViewMore(categoryId: Int, categoryName: String)
    fun onClickPodcastSlider(item: PodCastSlider)
    /**
     * Passes the episode's buy status and its id and name separately from the episode data object.
     */
    fun onClickPodCastEpisode(epBuyStatus: Int,episodeData : PodCastEpisode,episodeId : Int,episodeName: String)
    fun onClickDownloadPodCastEpisode(podcastId: Int,podcastName :String,episodeData : PodCastEpisode)
    fun onClickShowMessage(msg : String)
}
