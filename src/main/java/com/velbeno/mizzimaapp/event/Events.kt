/*
 * Holds app-wide LiveData events, here the search dialog's visibility. Any thread may set it, and
 * observers receive changes on the main thread.
 */
package com.velbeno.mizzimaapp.event

import androidx.lifecycle.MutableLiveData

object Events {


    private var instance: Events? = null

    private fun getInstance(): Events {

        if (instance == null)
            instance = Events
        return instance!!
    }

    //Search dialog visibility changes event
    private var searchDialogVisibilityState = MutableLiveData<Boolean>()

    /**
     * Returns the MutableLiveData itself, so callers can both observe it and set it directly.
     */
    fun getSearchDialogVisibilityStateObservable() : MutableLiveData<Boolean>{
        return searchDialogVisibilityState
    }

    fun setSearchDialogVisibilityState(isVisible: Boolean){
        // postValue dispatches on the main thread, so this can be called from any thread. If
        // several values are posted before dispatch, observers receive only the last one.
        searchDialogVisibilityState.postValue(isVisible)
    }
}
