/*
 * Supplies a paged LiveData list of Magazine items for one category by giving a category-scoped
 * data source factory and a PagedList.Config to LivePagedListBuilder. Kotlin initializes
 * properties top to bottom, so the factory and config must stay declared above the builder that
 * reads them. When the first load yields nothing, the boundary callback posts EMPTY_LOADED to the
 * load-state LiveData, which callers observe alongside the list.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.source.MagazinesByCategoryDataSource
import com.velbeno.mizzimaapp.data.source.factory.MagazinesByCategoryDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * categoryId goes to the data source factory as it is, null included.
 */
class MagazinesByCategoryRepository(
    val context: Context,
    val categoryId: Int?

) : ViewModel(), CoroutineScope {

    // Coroutines
    private val mJob: Job = Job()
    /**
     * Each read builds a new context, but all of them share mJob, so coroutines launched here run
     * on the Default pool as children of mJob and end together when cancelJob runs; a cancelled
     * Job stays cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * cancel job
     */
    fun cancelJob() = mJob.cancel()

    // magazine dataSource factory and live data source
    private val magazinesByCategoryDataSourceFactory =
        MagazinesByCategoryDataSourceFactory(context, categoryId)

    // magazineList data load state live data
    private val _magazinesByCategoryDataLoadState = MutableLiveData<DataLoadState>()
    /**
     * Typed as MutableLiveData, so callers can write to the same instance the boundary callback
     * posts to.
     */
    val magazinesByCategoryDataLoadState: MutableLiveData<DataLoadState>
        get() = _magazinesByCategoryDataLoadState

    // magazineList live data
    private var liveDataSource =
        magazinesByCategoryDataSourceFactory.magazinesDetailsLiveDataSource

    // magazineList paged list config
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(MagazinesByCategoryDataSource.ITEM_PER_PAGE)
        .setInitialLoadSizeHint(MagazinesByCategoryDataSource.INITIAL_LOAD_SIZE)
        .setPrefetchDistance(MagazinesByCategoryDataSource.PREFETCH_DISTANCE)
        .build()

    // magazineList paged list
    var magazinesBycategory: LiveData<PagedList<Magazine>> =
        LivePagedListBuilder(magazinesByCategoryDataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Magazine>() {
                // Runs when the initial load returns no items; postValue hands the state to the
                // main thread whichever thread calls this.
                override fun onZeroItemsLoaded() {
                    // Handle empty initial load.
                    _magazinesByCategoryDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    super.onZeroItemsLoaded()
                }
            })
            .build()

}
