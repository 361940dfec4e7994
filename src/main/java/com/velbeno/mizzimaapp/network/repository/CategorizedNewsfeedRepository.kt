/*
 * Pages posts for one category into a LiveData of PagedList, handing the nullable categoryId to
 * the data source factory. Within this class the load state is only ever set to EMPTY_LOADED,
 * which happens when the first load returns no posts. The class also acts as a ViewModel and a
 * CoroutineScope whose coroutines run on Dispatchers.Default under a Job that cancelJob cancels.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.source.CategorizedNewsfeedDataSource
import com.velbeno.mizzimaapp.data.source.factory.CategorizedNewsfeedDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CategorizedNewsfeedRepository (
        val context: Context,
        val categoryId: Int?
) : ViewModel(),
        CoroutineScope {

    /**
     * The getter reads mJob at each access, so declaring it above mJob is fine; mJob is assigned
     * in init before the constructor returns.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    fun cancelJob() {
        mJob.cancel()
    }

    private val mJob: Job
    companion object {
        private val TAG = "CategorizedNewsfeedRepository"
    }

    private val categorizedNewsfeedDataSourceFactory: CategorizedNewsfeedDataSourceFactory =
            CategorizedNewsfeedDataSourceFactory(context, categoryId)
    var categorizedNewsfeedPagedList: LiveData<PagedList<Post>>

    private val _categorizedNewsfeedDataLoadState = MutableLiveData<DataLoadState>()
    val categorizedNewsfeedDataLoadState: MutableLiveData<DataLoadState>
        get() = _categorizedNewsfeedDataLoadState

    private var liveDataSource: LiveData<PageKeyedDataSource<Int, Post>> =
            categorizedNewsfeedDataSourceFactory.categorizedNewsfeedLiveDataSource

    init {
        mJob = Job()
        // Placeholders are off, so the list holds only loaded posts; page size, first-load hint
        // and prefetch distance all come from the data source's constants, and the hint sets how
        // many items the first load asks for.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(CategorizedNewsfeedDataSource.ITEM_PER_PAGE)
                .setInitialLoadSizeHint(CategorizedNewsfeedDataSource.INITIAL_LOAD_SIZE)
                .setPrefetchDistance(CategorizedNewsfeedDataSource.PREFETCH_DISTANCE)
                .build()

        categorizedNewsfeedPagedList = LivePagedListBuilder(categorizedNewsfeedDataSourceFactory, pagedListConfig)
                .setBoundaryCallback(object : PagedList.BoundaryCallback<Post>() {
                    override fun onZeroItemsLoaded() {
                        _categorizedNewsfeedDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        super.onZeroItemsLoaded()
                    }
                })
                .build()
    }
}
