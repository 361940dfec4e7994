/*
 * Creates MagazinesByCategoryDataSource instances for one categoryId and publishes each through
 * LiveData, letting observers find the current source while the paging library uses the one
 * returned.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.source.MagazinesByCategoryDataSource

class MagazinesByCategoryDataSourceFactory(val context: Context, val categoryId: Int?) :
    DataSource.Factory<Int, Magazine>() {

    private val mutableMagazineListDetailLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, Magazine>>()
    val magazinesDetailsLiveDataSource: LiveData<PageKeyedDataSource<Int, Magazine>>
            get() = mutableMagazineListDetailLiveDataSource

    /**
     * Invoked for the initial load and after each invalidation; the post precedes the return, but
     * observers receive the source later, on the main thread.
     */
    override fun create(): DataSource<Int, Magazine> {
        val magazineListDetailDataSource = MagazinesByCategoryDataSource(context, categoryId)
        mutableMagazineListDetailLiveDataSource.postValue(magazineListDetailDataSource)
        return magazineListDetailDataSource
    }
}
