/*
 * Produces PodCastListByCategoryDataSource instances for one categoryId and publishes the latest
 * through LiveData; categoryId here is a non-null Int, so a category must be known before
 * construction.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.source.PodCastListByCategoryDataSource

class PodCastListByCategoryDataSourceFactory(val context: Context, val categoryId: Int) :
    DataSource.Factory<Int, PodCast>() {

    private val mutablePodCastListByCategoryLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, PodCast>>()
    val podCastListByCategoryLiveDataSource: LiveData<PageKeyedDataSource<Int, PodCast>>
            get() = mutablePodCastListByCategoryLiveDataSource

    /**
     * Each call yields a new source because the paging library asks for one on the first load and
     * after every invalidation; postValue works even when this runs off the main thread.
     */
    override fun create(): DataSource<Int, PodCast> {
        val podCastListByCategoryDataSource = PodCastListByCategoryDataSource(context, categoryId)
        mutablePodCastListByCategoryLiveDataSource.postValue(podCastListByCategoryDataSource)
        return podCastListByCategoryDataSource
    }
}
