/*
 * Serves paged Playlist items as LiveData, filtered by a type string handed to
 * PlaylistDataSourceFactory along with the context. LivePagedListBuilder combines that factory
 * with a placeholder-free config built from PlaylistDataSource constants. An empty initial load
 * posts EMPTY_LOADED through the boundary callback to playlistDataLoadState. During construction
 * it also reads a stored access token and builds a GetService. All properties initialize in
 * declaration order, so anything the builder reads must stay above it.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Playlist
import com.velbeno.mizzimaapp.data.source.PlaylistDataSource
import com.velbeno.mizzimaapp.data.source.factory.PlaylistDataSourceFactory
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Paging playlist repository
 */
class PlaylistRepository(val context: Context,
                         val type:String?,) : ViewModel(), CoroutineScope {
    // Coroutines
    private val mJob: Job = Job()
    /**
     * Coroutines launched here run on Dispatchers.Default as children of mJob, so cancelJob ends
     * them all at once.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * Read once at construction under the "access_token_key" preference; toString() gives a
     * non-null String, and a null lookup becomes the text "null".
     */
    private val token = PreferencesUtils.getValueString(context, "access_token_key").toString()
    /**
     * Built eagerly at construction, with a ConnectivityInterceptorImpl wrapping the same context.
     */
    private val getApi = GetService(
        ConnectivityInterceptorImpl(
            context
        ), context
    )

    /**
     * cancel job
     */
    fun cancelJob() = mJob.cancel()

    // playlist dataSource factory and live data source
    private val playlistDataSourceFactory =
        PlaylistDataSourceFactory(context,type)

    // playlist data load state live data
    private val _playlistDataLoadState = MutableLiveData<DataLoadState>()
    val playlistDataLoadState: MutableLiveData<DataLoadState>
        get() = _playlistDataLoadState

    // playlist live data
    private var liveDataSource =
        playlistDataSourceFactory.playlistLiveDataSource;

    // playlist paged list config
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(PlaylistDataSource.ITEM_PER_PAGE)
        .setInitialLoadSizeHint(PlaylistDataSource.INITIAL_LOAD_SIZE)
        .setPrefetchDistance(PlaylistDataSource.PREFETCH_DISTANCE)
        .build()

    // playlist paged list
    private var playlistPagedList: LiveData<PagedList<Playlist>> =
        LivePagedListBuilder(playlistDataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Playlist>() {
                // Runs when the first load for this type returns no playlists; postValue delivers
                // EMPTY_LOADED on the main thread.
                override fun onZeroItemsLoaded() {
                    // Handle empty initial load.
                    _playlistDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    super.onZeroItemsLoaded()
                }
            })
            .build()

    fun getPlaylistPagedList():LiveData<PagedList<Playlist>>{
        return playlistPagedList
    }

    /**
     * Replaces the stored LiveData; observers on the old instance do not move over automatically.
     */
    fun setPlaylistPagedList(playlistPagedList: LiveData<PagedList<Playlist>>){
        this.playlistPagedList = playlistPagedList
    }

    companion object{
        private const val TAG = "PlaylistRepository"
    }

}
