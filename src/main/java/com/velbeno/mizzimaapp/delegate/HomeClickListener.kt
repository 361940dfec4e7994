/*
 * Callbacks that a home screen raises for videos, playlists, categories, trailers and favourites.
 * YouTube videos arrive with their URL as well as their id.
 */
package com.velbeno.mizzimaapp.delegate

interface HomeClickListener {
    fun onClickVideo(videoId : Int, videoType : Int,videoTitle: String)
    fun onClickViewMore(title : String, playlistId : Int, viewType : Int)
    fun onClickCategory(categoryId : Int, categoryType : Int)
    fun onClickTrailer(trailerUrl :String,isTrailer : Int)
    fun onClickYoutubeVideo(youtubeUrl : String,videoId : Int,videoTitle: String)
    fun onClickDelete(favouriteId : Int,videoTitle: String)
}
