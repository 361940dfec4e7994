/*
 * Pages videos into a LiveData of PagedList, passing a nullable category and an integer type
 * straight to the data source factory. Besides the paging setup, the constructor reads the stored
 * access token and builds a GetService with a connectivity interceptor. It also creates the Job
 * behind the CoroutineScope, whose coroutines run on Dispatchers.Default until cancelJob is
 * called. The only load state this class writes itself is EMPTY_LOADED, posted when the first load
 * returns no videos.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.source.CategorizedVideoDataSource
import com.velbeno.mizzimaapp.data.source.factory.CategorizedVideoDataSourceFactory
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CategorizedVideoRepository (
        val context: Context,
        val categoryId: Int?,
        val type: Int
) : ViewModel(),
        CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    fun cancelJob() {
        mJob.cancel()
    }

    private val mJob: Job
    private val token: String
    private val getApi: GetService

    companion object {
        private val TAG = "CategorizedVideoRepository"
    }

    private val categorizedVideoDataSourceFactory: CategorizedVideoDataSourceFactory =
            CategorizedVideoDataSourceFactory(context, categoryId, type)
    var categorizedVideoPagedList: LiveData<PagedList<Video>>

    private val _categorizedVideoDataLoadState = MutableLiveData<DataLoadState>()
    val categorizedVideoDataLoadState: MutableLiveData<DataLoadState>
        get() = _categorizedVideoDataLoadState

    private var liveDataSource: LiveData<PageKeyedDataSource<Int, Video>> =
            categorizedVideoDataSourceFactory.categorizedVideoLiveDataSource

    init {
        mJob = Job()
        // Read once at construction, so a token stored later is not seen by this instance.
        token = PreferencesUtils.getValueString(context, "access_token_key").toString()
        getApi = GetService(ConnectivityInterceptorImpl(context), context)
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(CategorizedVideoDataSource.ITEM_PER_PAGE)
                .setInitialLoadSizeHint(CategorizedVideoDataSource.INITIAL_LOAD_SIZE)
                .setPrefetchDistance(CategorizedVideoDataSource.PREFETCH_DISTANCE)
                .build()

        // The LiveData starts loading once observed, creating a data source from the factory. If
        // that first load returns zero videos, the boundary callback posts EMPTY_LOADED, which
        // observers receive on the main thread.
        categorizedVideoPagedList = LivePagedListBuilder(categorizedVideoDataSourceFactory, pagedListConfig)
                .setBoundaryCallback(object : PagedList.BoundaryCallback<Video>() {
                    override fun onZeroItemsLoaded() {
                        _categorizedVideoDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        super.onZeroItemsLoaded()
                    }
                })
                .build()
    }
}
