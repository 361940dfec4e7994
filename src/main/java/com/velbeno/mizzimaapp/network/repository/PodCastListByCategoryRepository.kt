/*
 * Exposes the podcasts of one category as paged LiveData, built by LivePagedListBuilder from
 * PodCastListByCategoryDataSourceFactory and a config with placeholders off and sizes taken from
 * PodCastListByCategoryDataSource constants. A first load with no podcasts makes the boundary
 * callback post EMPTY_LOADED to podCastByCategoryDataLoadState. The factory and config are created
 * before the paged list because properties initialize top to bottom. A coroutine scope bound to
 * mJob lets callers cancel pending work through cancelJob.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.source.PodCastListByCategoryDataSource
import com.velbeno.mizzimaapp.data.source.factory.PodCastListByCategoryDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * categoryId is a non-null Int here, so every factory built from it is tied to a concrete
 * category.
 */
class PodCastListByCategoryRepository(
    val context: Context,
    val categoryId: Int

) : ViewModel(), CoroutineScope {

    // Coroutines
    private val mJob: Job = Job()
    /**
     * Pairs the Default dispatcher with mJob; once cancelJob runs, that Job stays cancelled and
     * new launches in this scope stop immediately.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * cancel job
     */
    fun cancelJob() = mJob.cancel()

    // podcast dataSource factory and live data source
    private val podcastByCategoryDataSourceFactory =
        PodCastListByCategoryDataSourceFactory(context, categoryId)

    // podcastList by category data load state live data
    private val _podCastByCategoryDataLoadState = MutableLiveData<DataLoadState>()
    /**
     * Observed by callers to show an empty state when the category has no podcasts.
     */
    val podCastByCategoryDataLoadState: MutableLiveData<DataLoadState>
        get() = _podCastByCategoryDataLoadState

    // podcastList by category live data
    private var liveDataSource =
        podcastByCategoryDataSourceFactory.podCastListByCategoryLiveDataSource

    // podcastList paged list config
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(PodCastListByCategoryDataSource.ITEM_PER_PAGE)
        .setInitialLoadSizeHint(PodCastListByCategoryDataSource.INITIAL_LOAD_SIZE)
        .setPrefetchDistance(PodCastListByCategoryDataSource.PREFETCH_DISTANCE)
        .build()

    // podcastList paged list
    private var podCastListByCategory: LiveData<PagedList<PodCast>> =
        LivePagedListBuilder(podcastByCategoryDataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<PodCast>() {
                // Called only for an empty initial load; postValue hands the update to the main
                // thread.
                override fun onZeroItemsLoaded() {
                    // Handle empty initial load.
                    _podCastByCategoryDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    super.onZeroItemsLoaded()
                }
            })
            .build()

    fun getPodCastListByCategory():LiveData<PagedList<PodCast>>{
        return podCastListByCategory;
    }

    /**
     * Swaps in a different LiveData reference; observers of the earlier one keep receiving its
     * updates until they subscribe to the new one.
     */
    fun setPodCastListByCategory(podCastListByCategory: LiveData<PagedList<PodCast>>){
        this.podCastListByCategory = podCastListByCategory;
    }
}
