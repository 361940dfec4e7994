/*
 * Hands the paging library a new FavouriteMagazineListDataSource on each request and mirrors it
 * into LiveData, so code outside the pager can get hold of the active Magazine source.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.source.FavouriteMagazineListDataSource

class FavouriteMagazineListDataSourceFactory(val context: Context) :
    DataSource.Factory<Int, Magazine>() {

    private val mutableFavouriteMagazineListLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, Magazine>>()
    /**
     * Read-only view of the private MutableLiveData; its value stays null until the first create
     * call posts a source and the main thread delivers it.
     */
    val favouriteMagazineLiveDataSource: LiveData<PageKeyedDataSource<Int, Magazine>>
            get() = mutableFavouriteMagazineListLiveDataSource

    override fun create(): DataSource<Int, Magazine> {
        val favouriteMagazineListDataSource = FavouriteMagazineListDataSource(context)
        mutableFavouriteMagazineListLiveDataSource.postValue(favouriteMagazineListDataSource)
        return favouriteMagazineListDataSource
    }
}
