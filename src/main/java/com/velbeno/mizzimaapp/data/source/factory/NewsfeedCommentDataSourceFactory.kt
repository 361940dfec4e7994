/*
 * Builds the paged source of PostComment items for one postId, creating a
 * NewsfeedCommentDataSource on each request and posting it to LiveData so the source in use can be
 * observed.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.source.NewsfeedCommentDataSource

class NewsfeedCommentDataSourceFactory(
    val context: Context,
    val postId: Int?
) :
    DataSource.Factory<Int, PostComment>() {

    private val mutableNewsfeedCommentLiveDataSource =
        MutableLiveData<PageKeyedDataSource<Int, PostComment>>()
    val newsfeedCommentLiveDataSource: LiveData<PageKeyedDataSource<Int, PostComment>>
            get() = mutableNewsfeedCommentLiveDataSource

    override fun create(): DataSource<Int, PostComment> {
        // postId is passed on as held, null included, so every source made after an invalidation
        // is given the same postId.
        val newsfeedCommentDataSource = NewsfeedCommentDataSource(context, postId)
        mutableNewsfeedCommentLiveDataSource.postValue(newsfeedCommentDataSource)
        return newsfeedCommentDataSource
    }
}
