/*
 * Gives the UI local download records and server download operations by forwarding each call to
 * one DownloadRepository, which the init block builds from the Room DAO. Database writes and
 * lookups are launched on viewModelScope with Dispatchers.IO and return their Job, so they are
 * cancelled when the ViewModel is cleared. Server operations are forwarded as they are, and their
 * outcome arrives through the SingleLiveEvent load-state observables. After that, the matching
 * getter, such as serverDownloads or downloadQuality, reads the repository's current value. Every
 * getter-backed property reads the repository again on each access rather than caching.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.velbeno.mizzimaapp.data.model.DownloadQuality
import com.velbeno.mizzimaapp.data.model.DownloadRequest
import com.velbeno.mizzimaapp.data.model.ServerDownload
import com.velbeno.mizzimaapp.network.repository.DownloadRepository
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.DeviceUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DownloadViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Application context, so keeping it does not hold an Activity alive; sendDownloadToServer
     * reads the device id through it.
     */
    private var context: Context = application.applicationContext

    // repositories
    private var downloadRepository: DownloadRepository

    // download
    val downloads: ArrayList<LocalDownloadMedia>
        get() = downloadRepository.downloads
    /**
     * Head of the repository's queue, or null when the queue is null or empty; for example, a
     * queue of [a, b] yields a.
     */
    val firstQueue: LocalDownloadMedia?
        get() = if (downloadRepository.queue != null && !downloadRepository
                .queue.isEmpty()
        ) downloadRepository.queue[0] else null
    val allDownloads: LiveData<List<LocalDownloadMedia>>
    /**
     * Runs the status write off the main thread; a caller that needs the write finished before
     * reading can join the returned Job.
     */
    fun updateDownloadStatusById(id: Int, status: DownloadStatus): Job {
        return viewModelScope.launch(Dispatchers.IO) { downloadRepository.updateDownloadStatusById(id, status) }
    }

    fun getDownloadById(id: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) { downloadRepository.getDownloadById(id) }
    }

    fun deleteDownloadById(id: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            Log.e("DownloadViewModel", "Deleted - $id")
            downloadRepository.deleteDownloadById(id)
        }
    }

    fun getDownloadObservableById(id: Int): LiveData<LocalDownloadMedia> {
        return downloadRepository.getDownloadObservableById(id)
    }

    val localDownloads: List<LocalDownloadMedia>
        get() = downloadRepository.getLocalDownloads()
    val runningDownloads: List<LocalDownloadMedia>
        get() = downloadRepository.running
    /**
     * Assigned once in init, so it keeps the sync-state object the repository held at
     * construction, unlike the getter-backed observables below.
     */
    val downloadsSyncLoadStateObservable: SingleLiveEvent<DataLoadState>

    // server downloads
    fun loadServerDownloads() {
        downloadRepository.loadServerDownloads()
    }

    val serverDownloads: List<ServerDownload>
        get() = downloadRepository.serverDownloads
    val serverDownloadsDataLoadStateObservable: SingleLiveEvent<DataLoadState>
        get() = downloadRepository.serverDownloadsDataLoadState

    // download quality
    fun loadDownloadQuality(type: Int, videoId: Int, episodeId: Int) {
        downloadRepository.loadDownloadQuality(DownloadRequest("", type, videoId, episodeId))
    }

    val downloadQuality: DownloadQuality
        get() = downloadRepository.downloadQuality
    val downloadQualityDataLoadStateObservable: SingleLiveEvent<DataLoadState>
        get() = downloadRepository.downloadQualityDataLoadState

    // send download to server
    fun sendDownloadToServer(type: Int, videoId: Int = 0, episodeId: Int = 0, magazineId: Int = 0) {
        // Tags the request with the device's Android id; ids left out default to 0, so a caller
        // passes only the ones it needs.
        downloadRepository.sendDownloadToServer(
            DownloadRequest(
                DeviceUtils.getDeviceAndroidId(context),
                type,
                videoId,
                episodeId,
                magazineId
            )
        )
    }

    // sync
    fun syncDownloads(onlineServerDownloadsList: List<ServerDownload>?) {
        // Passes the server list through unchanged, null included; handling of null is left to the
        // repository.
        downloadRepository.syncDownloads(onlineServerDownloadsList)
    }

    fun cancelJob() {
        downloadRepository.cancelJob()
    }

    val sendingDownloadDataLoadStateObservable: SingleLiveEvent<DataLoadState>
        get() = downloadRepository.sendingDownloadDataLoadState

    // database
    fun insert(localDownloadMedia: LocalDownloadMedia): Job {
        return viewModelScope.launch(Dispatchers.IO) { downloadRepository.insert(localDownloadMedia) }
    }

    fun update(localDownloadMedia: LocalDownloadMedia): Job {
        return viewModelScope.launch(Dispatchers.IO) { downloadRepository.update(localDownloadMedia) }
    }

    fun deleteAllDownloads(): Job {
        return viewModelScope.launch(Dispatchers.IO) { downloadRepository.deleteAllDownloads() }
    }

    /**
     * Runs after context is set, while the vals declared without getters are still unassigned; the
     * repository has to be created here before allDownloads and downloadsSyncLoadStateObservable
     * take its observables.
     */
    init {
        val localDownloadMediaDatabase = LocalDownloadMediaRoomDatabase.getDatabase(application)
        val localDownloadMediaDao = localDownloadMediaDatabase.localDownloadMediaDao()
        downloadRepository = DownloadRepository(
            application.applicationContext,
            localDownloadMediaDao
        )
        allDownloads = downloadRepository.localDownloadsObservable
        downloadsSyncLoadStateObservable = downloadRepository.downloadsSyncLoadState
    }
}
