/*
 * Pages an in-memory list of episodes into a LiveData of PagedList for display, handing the
 * constructor's list to the data source factory. Unlike the other repositories, it is a plain
 * class with no ViewModel or coroutine scope. The only state it posts itself is EMPTY_LOADED, sent
 * when the first load returns no episodes.
 */
package com.velbeno.mizzimaapp.network.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Episode
import com.velbeno.mizzimaapp.data.source.EpisodeDataSource
import com.velbeno.mizzimaapp.data.source.factory.EpisodeDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

class EpisodeRepository(
        originalList: List<Episode>

) {

    private val episodeDataSourceFactory: EpisodeDataSourceFactory =
            EpisodeDataSourceFactory(originalList)
    var episodePagedList: LiveData<PagedList<Episode>>

    private val _episodeDataLoadState = MutableLiveData<DataLoadState>()
    val episodeDataLoadState: MutableLiveData<DataLoadState>
        get() = _episodeDataLoadState

    private var liveDataSource: LiveData<PageKeyedDataSource<Int, Episode>> =
            episodeDataSourceFactory.episodeLiveDataSource

    init {
        // Page size, first-load hint and prefetch distance all come from EpisodeDataSource, so
        // changing paging behaviour here means changing those constants.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(EpisodeDataSource.ITEM_PER_PAGE)
                .setInitialLoadSizeHint(EpisodeDataSource.INITIAL_LOAD_SIZE)
                .setPrefetchDistance(EpisodeDataSource.PREFETCH_DISTANCE)
                .build()

        episodePagedList = LivePagedListBuilder(episodeDataSourceFactory, pagedListConfig)
                .setBoundaryCallback(object : PagedList.BoundaryCallback<Episode>() {
                    override fun onZeroItemsLoaded() {
                        episodeDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        super.onZeroItemsLoaded()
                    }
                })
                .build()
    }
}
