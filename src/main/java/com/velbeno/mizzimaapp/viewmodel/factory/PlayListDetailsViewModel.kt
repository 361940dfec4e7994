/*
 * Gives a playlist screen a paged list of videos for one playlist id fixed at construction, plus a
 * load-state LiveData, both taken from PlayListDetailsRepository. Because the constructor takes
 * arguments, the default ViewModelProvider factory cannot create it; a custom factory must pass
 * context and playListId.
 */
package com.velbeno.mizzimaapp.viewmodel.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.network.repository.PlayListDetailsRepository
import com.velbeno.mizzimaapp.util.DataLoadState

class PlayListDetailsViewModel(val context : Context, playListId: Int) : ViewModel() {

    private var playListDetailsRepository: PlayListDetailsRepository = PlayListDetailsRepository(context, playListId)

    companion object {
        private val TAG: String = PlayListDetailsViewModel::class.java.simpleName
    }

    /* Get the Values from Repository Class to ViewModel and Send back to UI Activity */

    val playListDetails: LiveData<PagedList<Video>> get() = playListDetailsRepository.getPlayListDetailsPagedList()
    fun getPlayListDetailsDataLoadStateObservable(): MutableLiveData<DataLoadState> =  playListDetailsRepository.playListDetailsDataLoadState

}
