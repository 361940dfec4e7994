/*
 * Exposes categorized magazine lists as a paged LiveData stream alongside a load-state holder, and
 * serves as both a ViewModel and a CoroutineScope. Construction order matters. The first init
 * block creates the Job, the property initializers create the data source factory, and the second
 * init block builds the paged list on that factory. That paged list carries a boundary callback
 * that posts EMPTY_LOADED when the first load yields nothing. Coroutines launched in this scope
 * run on Dispatchers.Default and stop once cancelJob cancels the shared Job.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.CategorizedMagazineList
import com.velbeno.mizzimaapp.data.source.CategorizedMagazineListDataSource
import com.velbeno.mizzimaapp.data.source.factory.CategorizedMagazineListDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CategorizedMagazineRepository (
        val context: Context
) : ViewModel(),
        CoroutineScope {

    private val mJob: Job

    init {
        mJob = Job()
    }

    /**
     * Rebuilt on every read, pairing the Default dispatcher with the one Job; after cancelJob that
     * Job is cancelled, so anything launched in this scope afterwards is cancelled at once.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    fun cancelJob() {
        mJob.cancel()
    }

    companion object {
        private val TAG = "CategorizedMagazineRepository"
    }

    /**
     * Declared above the second init block so it already exists when that block hands it to
     * LivePagedListBuilder; Kotlin runs property initializers and init blocks in source order.
     */
    private val categorizedMagazineListDataSourceFactory: CategorizedMagazineListDataSourceFactory =
            CategorizedMagazineListDataSourceFactory(context)
    var categorizedMagazineListPagedList: LiveData<PagedList<CategorizedMagazineList>>

    private val _categorizedMagazineListDataLoadState = MutableLiveData<DataLoadState>()
    val categorizedMagazineListDataLoadState: MutableLiveData<DataLoadState>
        get() = _categorizedMagazineListDataLoadState

    private var liveDataSource: LiveData<PageKeyedDataSource<Int, CategorizedMagazineList>> =
            categorizedMagazineListDataSourceFactory.categorizedMagazineListLiveDataSource

    init {
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(CategorizedMagazineListDataSource.MAGAZINE_PER_PAGE)
                .setInitialLoadSizeHint(CategorizedMagazineListDataSource.INITIAL_MAGAZINE_LOAD_SIZE)
                .setPrefetchDistance(CategorizedMagazineListDataSource.PREFETCH_MAGAZINE_DISTANCE)
                .build()

        categorizedMagazineListPagedList = LivePagedListBuilder(categorizedMagazineListDataSourceFactory, pagedListConfig)
                .setBoundaryCallback(object : PagedList.BoundaryCallback<CategorizedMagazineList>() {
                    override fun onZeroItemsLoaded() {
                        _categorizedMagazineListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        super.onZeroItemsLoaded()
                    }
                })
                .build()
    }
}
