/*
 * Wraps a given list of Episode objects in an EpisodeRepository, created once per ViewModel, and
 * exposes that repository's paged list and load state. Both properties read the repository on each
 * access, so observers get whatever LiveData the repository holds at that moment.
 */
package com.velbeno.mizzimaapp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.velbeno.mizzimaapp.data.model.Episode
import com.velbeno.mizzimaapp.network.repository.EpisodeRepository
import com.velbeno.mizzimaapp.util.DataLoadState

class EpisodeViewModel(originalList: List<Episode>) : ViewModel() {
    private var episodeRepository: EpisodeRepository = EpisodeRepository(originalList)

    val episodes: LiveData<PagedList<Episode>>
        get() = episodeRepository.episodePagedList
    val episodesDataLoadStateObservable: MutableLiveData<DataLoadState>
        get() = episodeRepository.episodeDataLoadState

    companion object {
        private val TAG = EpisodeViewModel::class.java.simpleName
    }

}
