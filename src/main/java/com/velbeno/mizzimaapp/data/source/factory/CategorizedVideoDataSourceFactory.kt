/*
 * Produces CategorizedVideoDataSource instances for the paging library, passing the same context,
 * categoryId and type to each, and exposes the latest one through LiveData.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.source.CategorizedVideoDataSource

class CategorizedVideoDataSourceFactory(
    val context: Context, val categoryId: Int?,
    val type: Int
) : DataSource.Factory<Int, Video>() {
    private val mutableCategorizedVideoLiveDataSource =
        MutableLiveData<PageKeyedDataSource<Int, Video>>()
    val categorizedVideoLiveDataSource: LiveData<PageKeyedDataSource<Int, Video>>
        get() = mutableCategorizedVideoLiveDataSource

    /**
     * A fresh source is made on each call because an invalidated source cannot be loaded from
     * again; the new one is posted before it is returned.
     */
    override fun create(): DataSource<Int, Video> {
        val categorizedVideoDataSource = CategorizedVideoDataSource(context, categoryId, type)
        mutableCategorizedVideoLiveDataSource.postValue(categorizedVideoDataSource)
        return categorizedVideoDataSource
    }
}
