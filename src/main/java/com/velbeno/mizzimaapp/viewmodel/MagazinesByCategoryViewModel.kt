/*
 * Exposes one category's magazines as a paged list plus its data load state, both taken from a
 * repository built for the category id given at construction.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.network.repository.MagazinesByCategoryRepository
import com.velbeno.mizzimaapp.util.DataLoadState

class MagazinesByCategoryViewModel(
    val context: Context,
    categoryId: Int
) : ViewModel() {
    /**
     * The category id is fixed for the ViewModel's life, so showing another category takes a new
     * instance.
     */
    private var magazinesByCategoryRepository = MagazinesByCategoryRepository(context, categoryId)

    fun cancelJob() {
        magazinesByCategoryRepository.cancelJob()
    }

    val magazinesByCategory: LiveData<PagedList<Magazine>> get() {
        return magazinesByCategoryRepository.magazinesBycategory
    }

    /**
     * Typed as MutableLiveData, so callers can also write to the repository's state.
     */
    fun getMagazinesByCategoryDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return magazinesByCategoryRepository.magazinesByCategoryDataLoadState
    }

    companion object {
        private val TAG = MagazinesByCategoryViewModel::class.java.simpleName
    }
}
