/*
 * Exposes the comments of one post as a paged list plus its data load state, both taken from a
 * repository built for the post id given at construction.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.network.repository.NewsfeedCommentRepository
import com.velbeno.mizzimaapp.util.DataLoadState

class NewsfeedCommentViewModel(
    val context: Context,
    postId: Int?
) : ViewModel() {
    /**
     * The nullable post id is passed to the repository as is; this class applies no check or
     * default for null.
     */
    private var newsfeedCommentRepository = NewsfeedCommentRepository(context, postId)

    fun cancelJob() {
        newsfeedCommentRepository.cancelJob()
    }

    fun getNewsfeedComment(): LiveData<PagedList<PostComment>> {
        return newsfeedCommentRepository.getNewsfeedCommentPagedList()
    }

    fun getNewsfeedCommentDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return newsfeedCommentRepository.newsfeedCommentDataLoadState
    }

    companion object {
        private val TAG = NewsfeedCommentViewModel::class.java.simpleName
    }
}
