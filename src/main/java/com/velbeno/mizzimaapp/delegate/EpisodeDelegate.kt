/*
 * Callbacks from an episode list for opening an episode, downloading it, or playing an already
 * downloaded one by its file name and extension.
 */
package com.velbeno.mizzimaapp.delegate

interface EpisodeDelegate {
    fun onClickEpisode(episodeId: Int,videoType : Int,status : String,type : Int)
    fun onClickDownload(position: Int,episodeId: Int,videoType : Int, status: String)
    fun onClickPlayOffline(position: Int,filename: String,fileExt : String, title: String)
}
