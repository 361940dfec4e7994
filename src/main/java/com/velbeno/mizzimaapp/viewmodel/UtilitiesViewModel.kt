/*
 * Relays app-update checks between a screen and UtilitiesRepository: the caller starts
 * checkForcedUpdates, watches the load-state event, then reads forcedUpdate. Nothing is stored
 * here, and both properties read the repository again on every access.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.response.AppUpdateResponse
import com.velbeno.mizzimaapp.network.repository.UtilitiesRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class UtilitiesViewModel (val context: Context) : ViewModel() {

    /**
     * Built from the context this ViewModel holds, and created once per ViewModel instance.
     */
    private var utilitiesRepository : UtilitiesRepository = UtilitiesRepository(context)

    companion object {
        private val TAG: String = UtilitiesViewModel::class.java.simpleName
    }

    /* Get the Values from Repository Class to ViewModel and Send back to UI Activity */

    fun cancelJob() {
        utilitiesRepository.cancelJob()
    }

    val checkingUpdatesDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() = utilitiesRepository.checkingUpdatesDataLoadState

    //Forced Update Response Here
    fun checkForcedUpdates() {
        utilitiesRepository.checkForcedUpdates()
    }
    val forcedUpdate: AppUpdateResponse get() = utilitiesRepository.forcedUpdate
}
