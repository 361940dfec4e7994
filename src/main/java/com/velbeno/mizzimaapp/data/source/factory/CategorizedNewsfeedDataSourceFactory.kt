/*
 * Creates a CategorizedNewsfeedDataSource for the given categoryId on each paging request and
 * posts it to LiveData, so the newest Post source can be observed alongside the list it feeds.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.source.CategorizedNewsfeedDataSource

class CategorizedNewsfeedDataSourceFactory(val context: Context, val categoryId: Int?) :
    DataSource.Factory<Int, Post>() {

    private val mutableCategorizedNewsfeedLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, Post>>()
    val categorizedNewsfeedLiveDataSource: LiveData<PageKeyedDataSource<Int, Post>>
            get() = mutableCategorizedNewsfeedLiveDataSource

    /**
     * Called again after every invalidation, so the categoryId fixed at construction is reused by
     * every source this factory makes.
     */
    override fun create(): DataSource<Int, Post> {
        val categorizedNewsfeedDataSource = CategorizedNewsfeedDataSource(context, categoryId)
        mutableCategorizedNewsfeedLiveDataSource.postValue(categorizedNewsfeedDataSource)
        return categorizedNewsfeedDataSource
    }
}
