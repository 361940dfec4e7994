/*
 * Gives the paging library a new PodCastListDataSource on each request, needing only a Context,
 * and posts that source to LiveData so the one currently paging can be observed.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.PodCastList
import com.velbeno.mizzimaapp.data.source.PodCastListDataSource

class PodCastListDataSourceFactory(val context: Context) :
    DataSource.Factory<Int, PodCastList>() {

    private val mutablePodCastListLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, PodCastList>>()
    /**
     * Exposed as plain LiveData so callers can observe the source but not replace it; its value is
     * null until the first post is delivered.
     */
    val podCastListLiveDataSource: LiveData<PageKeyedDataSource<Int, PodCastList>>
            get() = mutablePodCastListLiveDataSource

    override fun create(): DataSource<Int, PodCastList> {
        val podCastListDataSource = PodCastListDataSource(context)
        mutablePodCastListLiveDataSource.postValue(podCastListDataSource)
        return podCastListDataSource
    }
}
