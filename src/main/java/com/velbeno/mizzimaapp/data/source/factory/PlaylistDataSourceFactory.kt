/*
 * Creates a PlaylistDataSource for the given type string whenever the paging library needs one,
 * and posts that source to LiveData for observers.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Playlist
import com.velbeno.mizzimaapp.data.source.PlaylistDataSource

class PlaylistDataSourceFactory(val context: Context, val type: String?) :
    DataSource.Factory<Int, Playlist>() {

    private val mutablePlaylistLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, Playlist>>()
    val playlistLiveDataSource: LiveData<PageKeyedDataSource<Int, Playlist>>
            get() = mutablePlaylistLiveDataSource

    /**
     * Both context and the nullable type go unchanged into every new source, so a different type
     * needs a new factory.
     */
    override fun create(): DataSource<Int, Playlist> {
        val playlistDataSource = PlaylistDataSource(context, type)
        mutablePlaylistLiveDataSource.postValue(playlistDataSource)
        return playlistDataSource
    }
}
