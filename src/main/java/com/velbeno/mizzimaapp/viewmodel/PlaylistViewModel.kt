/*
 * Wraps one PlaylistRepository, built from the context and the optional type, and passes through
 * its paged playlist LiveData, its load-state observable and its cancellation.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.velbeno.mizzimaapp.data.model.Playlist
import com.velbeno.mizzimaapp.network.repository.PlaylistRepository
import com.velbeno.mizzimaapp.util.DataLoadState

class PlaylistViewModel(val context: Context, val type: String?) : ViewModel() {

    private var playlistRepository: PlaylistRepository

    init {
        // Built once per ViewModel and never reassigned, so the paged list and the load state
        // returned below always come from the same repository instance.
        playlistRepository = PlaylistRepository(context, type)
    }

    fun cancelJob() {
        playlistRepository.cancelJob()
    }

    fun getPlaylists(): LiveData<PagedList<Playlist>> {
        return playlistRepository.getPlaylistPagedList()
    }

    fun getPlaylistsDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return playlistRepository.playlistDataLoadState
    }

    companion object {
        private val TAG = PlaylistViewModel::class.java.simpleName
    }
}
