/*
 * Builds a new CategorizedMagazineListDataSource, keyed by Int page, each time the paging library
 * asks, and publishes it through LiveData so observers can reach the source currently in use.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.CategorizedMagazineList
import com.velbeno.mizzimaapp.data.source.CategorizedMagazineListDataSource

class CategorizedMagazineListDataSourceFactory(val context: Context) :
    DataSource.Factory<Int, CategorizedMagazineList>() {

    private val mutableCategorizedMagazineListLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, CategorizedMagazineList>>()
    val categorizedMagazineListLiveDataSource: LiveData<PageKeyedDataSource<Int, CategorizedMagazineList>>
            get() = mutableCategorizedMagazineListLiveDataSource

    override fun create(): DataSource<Int, CategorizedMagazineList> {
        val categorizedMagazineListDataSource = CategorizedMagazineListDataSource(context)
        // postValue is used because create may run off the main thread; it delivers
        // asynchronously, and if two sources are posted before delivery, observers get only the
        // later one.
        mutableCategorizedMagazineListLiveDataSource.postValue(categorizedMagazineListDataSource)
        return categorizedMagazineListDataSource
    }
}
