/*
 * Builds a paged LiveData list of the user's favourite magazines from
 * FavouriteMagazineListDataSourceFactory, using a config made from the data source's
 * MAGAZINE_PER_PAGE, INITIAL_MAGAZINE_LOAD_SIZE and PREFETCH_MAGAZINE_DISTANCE constants with
 * placeholders off. The factory is built only from the context, so it takes no category or id.
 * When the first load returns no magazines, the boundary callback posts EMPTY_LOADED to the
 * private load-state LiveData. Properties are initialized in declaration order, so the factory and
 * config must come before the paged list.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.source.FavouriteMagazineListDataSource
import com.velbeno.mizzimaapp.data.source.factory.FavouriteMagazineListDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Paging favourite magazine list repository
 */
class PaginatedFavouriteMagazineRepository(
    val context: Context
) : ViewModel(), CoroutineScope {
    // Coroutines
    private val mJob: Job = Job()
    /**
     * Uses the Default dispatcher plus the shared mJob, so cancelJob stops every coroutine started
     * from this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * cancel job
     */
    fun cancelJob() = mJob.cancel()


    // favourite magazine list dataSource factory and live data source
    private val favouriteMagazineListDataSourceFactory =
        FavouriteMagazineListDataSourceFactory(context)

    // favourite magazine data load state live data
    private val _favouriteMagazineListDataLoadState = MutableLiveData<DataLoadState>()

    // FavouriteMagazineList live data
    private var liveDataSource =
        favouriteMagazineListDataSourceFactory.favouriteMagazineLiveDataSource

    // magazine list paged list config
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(FavouriteMagazineListDataSource.MAGAZINE_PER_PAGE)
        .setInitialLoadSizeHint(FavouriteMagazineListDataSource.INITIAL_MAGAZINE_LOAD_SIZE)
        .setPrefetchDistance(FavouriteMagazineListDataSource.PREFETCH_MAGAZINE_DISTANCE)
        .build()

    // magazine list paged list
    private var favouriteMagazineListPagedList: LiveData<PagedList<Magazine>> =
        LivePagedListBuilder(favouriteMagazineListDataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Magazine>() {
                // Called only when the initial load is empty; postValue works from any thread and
                // delivers on the main thread.
                override fun onZeroItemsLoaded() {
                    // Handle empty initial load.
                    _favouriteMagazineListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    super.onZeroItemsLoaded()
                }
            })
            .build()

    /**
     * Returns whatever LiveData was assigned last, which is the builder's list until a setter call
     * replaces it.
     */
    fun getFavouriteMagazineListPagedList(): LiveData<PagedList<Magazine>> {
        return favouriteMagazineListPagedList
    }

    /**
     * Replacing the reference leaves observers on the previous LiveData in place, so anything
     * observing must subscribe again to the new one.
     */
    fun setFavouriteMagazineListPagedList(favouriteMagazineListPagedList: LiveData<PagedList<Magazine>>) {
        this.favouriteMagazineListPagedList = favouriteMagazineListPagedList
    }
}
