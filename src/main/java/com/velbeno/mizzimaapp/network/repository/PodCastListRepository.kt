/*
 * Builds a paged LiveData list of podcast entries from a data source factory and reports through a
 * separate LiveData when the first load returns nothing. It also serves as a coroutine scope whose
 * work runs on the default dispatcher and stops when cancelJob is called.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.velbeno.mizzimaapp.data.model.PodCastList
import com.velbeno.mizzimaapp.data.source.PodCastListDataSource
import com.velbeno.mizzimaapp.data.source.factory.PodCastListDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PodCastListRepository(val context: Context) : ViewModel(), CoroutineScope {
    /**
     * Rebuilt on each access from the default dispatcher and the job, so cancelling the job
     * cancels every coroutine started in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    private val job = Job()
    private val podCastListDataSourceFactory = PodCastListDataSourceFactory(context)
    private val _podCastListDataLoadState = MutableLiveData<DataLoadState>()
    private var liveDataSource: LiveData<PageKeyedDataSource<Int, PodCastList>>

    var podCastList: LiveData<PagedList<PodCastList>>

    /**
     * Hands out the backing object itself, so callers can both observe and set the load state.
     */
    val podCastListDataLoadState: MutableLiveData<DataLoadState>
        get() = _podCastListDataLoadState


    init {
        liveDataSource =
            podCastListDataSourceFactory.podCastListLiveDataSource

        // With placeholders off, the list only grows as pages arrive, sized by the data source's
        // page, initial-load and prefetch constants.
        val config =
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(PodCastListDataSource.PODCAST_PER_PAGE)
                .setInitialLoadSizeHint(PodCastListDataSource.INITIAL_PODCAST_LOAD_SIZE)
                .setPrefetchDistance(PodCastListDataSource.PREFETCH_PODCAST_DISTANCE)
                .build()

        podCastList =
            LivePagedListBuilder<Int, PodCastList>(podCastListDataSourceFactory, config)
                .setBoundaryCallback(object :
                    PagedList.BoundaryCallback<PodCastList>() {
                    // Called when the initial load yields no items; postValue lets this run off
                    // the main thread and delivers the value to observers on the main thread.
                    override fun onZeroItemsLoaded() {
                        podCastListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        super.onZeroItemsLoaded()
                    }

                })
                .build()
    }

    /**
     * Once cancelled, the job cannot be restarted, so any coroutine launched in this scope
     * afterwards is cancelled at once.
     */
    fun cancelJob() {
        job.cancel()
    }
}
