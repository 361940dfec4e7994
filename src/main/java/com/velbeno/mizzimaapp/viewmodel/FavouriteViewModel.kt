/*
 * Forwards add-favourite and delete-favourite requests to a PostRepository built from the supplied
 * context. Neither call returns a result. Instead, each outcome is reported through its own
 * SingleLiveEvent load-state observable, which the UI must observe separately. cancelJob is passed
 * straight to the same repository.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.AddFavourite
import com.velbeno.mizzimaapp.network.repository.PostRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class FavouriteViewModel(val context: Context) : ViewModel() {

    private var postRepository:PostRepository = PostRepository(context)

    fun addFavourite(addFavourite: AddFavourite){
        postRepository.addFavourite(addFavourite)
    }

    fun deleteFavourite(favouriteId:Int){
        postRepository.deleteFavourite(favouriteId)
    }

    fun cancelJob() {
        postRepository.cancelJob()
    }

    /* Add Favourite */
    val addFavouriteDataLoadStateObservable: SingleLiveEvent<DataLoadState>
        get() = postRepository.addFavouriteDataLoadState

    /* Delete Favourite */
    val deleteFavouriteDataLoadStateObservable: SingleLiveEvent<DataLoadState>
        get() = postRepository.deleteFavouriteDataLoadState
}
