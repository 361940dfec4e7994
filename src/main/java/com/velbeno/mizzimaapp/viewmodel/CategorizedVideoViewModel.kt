/*
 * Serves paged videos and their load state for one categoryId and type pair through a
 * CategorizedVideoRepository created once per view model. The categorizedVideos property and the
 * load-state getter both hand out the repository's LiveData, and cancelJob forwards cancellation.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.network.repository.CategorizedVideoRepository
import com.velbeno.mizzimaapp.util.DataLoadState

class CategorizedVideoViewModel(val context: Context, categoryId: Int, val type: Int) : ViewModel() {
    companion object {
        private val TAG = CategorizedVideoViewModel::class.java.simpleName
    }

    private var categorizedVideoRepository: CategorizedVideoRepository = CategorizedVideoRepository(context, categoryId, type)

    fun cancelJob() {
        categorizedVideoRepository.cancelJob()
    }

    fun getCategorizedVideoDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return categorizedVideoRepository.categorizedVideoDataLoadState
    }

    /**
     * This is a custom getter, so each read goes to the repository rather than to a value stored
     * here.
     */
    val categorizedVideos: LiveData<PagedList<Video>> get() {
        return categorizedVideoRepository.categorizedVideoPagedList
    }
}
