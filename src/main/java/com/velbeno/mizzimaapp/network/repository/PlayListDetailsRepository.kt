/*
 * Wraps a playlist's videos in a paged LiveData list by giving PlayListDetailsDataSourceFactory,
 * scoped by playlist id, and a placeholder-free config to LivePagedListBuilder. Page size, initial
 * load hint and prefetch distance come from PlayListDetailsDataSource constants. An empty first
 * load makes the boundary callback post EMPTY_LOADED to playListDetailsDataLoadState. Unlike the
 * sibling repositories it opens no coroutine scope.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.source.PlayListDetailsDataSource
import com.velbeno.mizzimaapp.data.source.factory.PlayListDetailsDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

/**
 * playListId goes to the factory as it is, null included.
 */
class PlayListDetailsRepository(
    val context: Context,
    val playListId: Int?
) : ViewModel() {

    // video dataSource factory and live data source
    private val playListDetailsDataSourceFactory =
        PlayListDetailsDataSourceFactory(context, playListId)

    // videoList item data load state live data
    private val _playListDetailsDataLoadState = MutableLiveData<DataLoadState>()
    /**
     * Exposed as MutableLiveData, so readers and the boundary callback share one writable
     * instance.
     */
    val playListDetailsDataLoadState: MutableLiveData<DataLoadState>
        get() = _playListDetailsDataLoadState

    // videoList live data
    private var liveDataSource =
        playListDetailsDataSourceFactory.playListDetailsLiveDataSource;

    // videoList item paged list config
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(PlayListDetailsDataSource.ITEM_PER_PAGE)
        .setInitialLoadSizeHint(PlayListDetailsDataSource.INITIAL_LOAD_SIZE)
        .setPrefetchDistance(PlayListDetailsDataSource.PREFETCH_DISTANCE)
        .build()

    // videoList paged list
    private var playListDetailsPagedList: LiveData<PagedList<Video>> =
        LivePagedListBuilder(playListDetailsDataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Video>() {
                // Triggered when the first page holds no videos; postValue moves the update onto
                // the main thread.
                override fun onZeroItemsLoaded() {
                    // Handle empty initial load.
                    _playListDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    super.onZeroItemsLoaded()
                }
            })
            .build()

    fun getPlayListDetailsPagedList():LiveData<PagedList<Video>>{
        return playListDetailsPagedList
    }

    /**
     * Overwrites only the field; existing observers stay bound to the earlier LiveData until they
     * observe the new one.
     */
    fun setPlayListDetailsPagedList(playListDetailsPagedList: LiveData<PagedList<Video>>){
        this.playListDetailsPagedList = playListDetailsPagedList
    }

}
