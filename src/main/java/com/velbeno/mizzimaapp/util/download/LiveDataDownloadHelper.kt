/*
 * App-wide holder of download progress; updatePercentage uses postValue, so it can be called off
 * the main thread.
 */
package com.velbeno.mizzimaapp.util.download

import androidx.lifecycle.MediatorLiveData

import com.velbeno.mizzimaapp.data.model.DownloadProgress

object LiveDataDownloadHelper {

    private val _progress = MediatorLiveData<DownloadProgress>()
    val progressObservable : MediatorLiveData<DownloadProgress> get() = _progress

    fun updatePercentage(progress: DownloadProgress) {
        _progress.postValue(progress)
    }
}
