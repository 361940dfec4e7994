/*
 * Supplies paged comments for one post as LiveData, built by LivePagedListBuilder from a
 * post-scoped data source factory and a config whose page size, initial load hint and prefetch
 * distance come from NewsfeedCommentDataSource constants. Placeholders are off, so the list size
 * equals the number of comments loaded so far. An empty first load makes the boundary callback
 * post EMPTY_LOADED to newsfeedCommentDataLoadState. Declaration order matters, because the
 * builder reads the factory and config during construction.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.source.NewsfeedCommentDataSource
import com.velbeno.mizzimaapp.data.source.factory.NewsfeedCommentDataSourceFactory
import com.velbeno.mizzimaapp.util.DataLoadState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * postId is passed straight to the factory and scopes every page it loads.
 */
class NewsfeedCommentRepository(
    val context: Context,
    val postId: Int?

) : ViewModel(), CoroutineScope {

    // Coroutines
    private val mJob: Job = Job()
    /**
     * All coroutines in this scope run on Dispatchers.Default under mJob; after cancelJob, later
     * launches here are cancelled immediately.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * cancel job
     */
    fun cancelJob() = mJob.cancel()

    // newsfeed comment dataSource factory and live data source
    private val newsfeedCommentDataSourceFactory =
        NewsfeedCommentDataSourceFactory(context, postId)

    // newsfeedComment data load state live data
    private val _newsfeedCommentDataLoadState = MutableLiveData<DataLoadState>()
    /**
     * Callers observe this next to the paged list to tell an empty thread from one that is still
     * loading.
     */
    val newsfeedCommentDataLoadState: MutableLiveData<DataLoadState>
        get() = _newsfeedCommentDataLoadState

    // newsfeed comment live data
    private var liveDataSource =
        newsfeedCommentDataSourceFactory.newsfeedCommentLiveDataSource

    // newsfeed comment paged list config
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(NewsfeedCommentDataSource.ITEM_PER_PAGE)
        .setInitialLoadSizeHint(NewsfeedCommentDataSource.INITIAL_LOAD_SIZE)
        .setPrefetchDistance(NewsfeedCommentDataSource.PREFETCH_DISTANCE)
        .build()

    // newsfeed comment paged list
    private var newsfeedCommentPagedList: LiveData<PagedList<PostComment>> =
        LivePagedListBuilder(newsfeedCommentDataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<PostComment>() {
                // Fires once the initial load comes back with zero comments; postValue queues the
                // state for the main thread.
                override fun onZeroItemsLoaded() {
                    // Handle empty initial load.
                    _newsfeedCommentDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    super.onZeroItemsLoaded()
                }
            })
            .build()

    fun getNewsfeedCommentPagedList():LiveData<PagedList<PostComment>>{
        return newsfeedCommentPagedList;
    }
    /**
     * Only swaps the stored reference: observers already attached to the old LiveData keep
     * watching it and never see the new one, so callers must observe again after setting.
     */
    fun setNewsfeedCommentPagedList(newsfeedCommentPagedList: LiveData<PagedList<PostComment>>){
        this.newsfeedCommentPagedList = newsfeedCommentPagedList
    }

    companion object {
        private const val TAG = "NewsfeedCommentRepository"
    }
}
