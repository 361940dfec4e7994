/*
 * Serves one category's paged posts and their load state by wrapping a
 * CategorizedNewsfeedRepository built once from the Context and categoryId. Both getters return
 * the repository's own LiveData, so observers see its updates directly, and cancelJob stops its
 * work.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.network.repository.CategorizedNewsfeedRepository
import com.velbeno.mizzimaapp.util.DataLoadState

/**
 * categoryId may be null; it is not checked here and only reaches the repository.
 */
class CategorizedNewsfeedViewModel(val context: Context, categoryId: Int?) : ViewModel() {
    companion object {
        private val TAG = CategorizedNewsfeedViewModel::class.java.simpleName
    }

    private var categorizedNewsfeedRepository: CategorizedNewsfeedRepository = CategorizedNewsfeedRepository(context, categoryId)

    fun cancelJob() {
        categorizedNewsfeedRepository.cancelJob()
    }

    fun getCategorizedNewsfeed(): LiveData<PagedList<Post>> {
        return categorizedNewsfeedRepository.categorizedNewsfeedPagedList
    }

    fun getCategorizedNewsfeedDataLoadStateObservable(): MutableLiveData<DataLoadState>  {
        return categorizedNewsfeedRepository.categorizedNewsfeedDataLoadState
    }
}
