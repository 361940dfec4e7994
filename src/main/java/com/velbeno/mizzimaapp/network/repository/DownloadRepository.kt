/*
 * Keeps the app's local downloaded media in line with the server's download records. Network calls
 * fetch quality options, register a download and list the server's downloads, and each outcome is
 * published as a load state. The server list is also cached in preferences. syncDownloads pairs
 * each local download from Room with a server entry, using ids parsed from its filename, then
 * writes the merged record back and collects it in a shared list. Server entries with no local
 * copy are queued with WorkManager for deletion on the server, while the remaining methods pass
 * straight through to the DAO.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.data.model.DownloadQuality
import com.velbeno.mizzimaapp.data.model.DownloadRequest
import com.velbeno.mizzimaapp.data.model.ServerDownload
import com.velbeno.mizzimaapp.data.response.MessageResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.PostService
import com.velbeno.mizzimaapp.room.dao.LocalDownloadMediaDao
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.DeviceUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

/**
 * Extends ViewModel and acts as its own CoroutineScope, so plain launch calls in the load methods
 * run under mJob, while syncDownloads and discardMissingServerDownload build separate IO scopes
 * that mJob does not own.
 */
class DownloadRepository(val context: Context, private val localDownloadMediaDao: LocalDownloadMediaDao) : ViewModel(), CoroutineScope {
    //Coroutine
    private val mJob: Job = Job()
    /**
     * Coroutines started with this scope run on the Default dispatcher as children of mJob, so
     * cancelJob stops every one of them at once.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    //Network
    private val postApi: PostService

    //Observables
    val localDownloadsObservable: LiveData<List<LocalDownloadMedia>> = localDownloadMediaDao.getDownloadsObservable()

    //State
    private val _downloadQualityDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Every state here is written with postValue, because each writer runs off the main thread or
     * inside a network callback.
     */
    private val _sendingDownloadDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _serverDownloadsDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _downloadsSyncLoadState = SingleLiveEvent<DataLoadState>()

    //Data
    private var _downloadQuality: DownloadQuality = DownloadQuality()
    /**
     * Replaced whole by loadServerDownloads and read again by syncDownloads when it decides which
     * server entries to discard.
     */
    private var _serverDownloads: List<ServerDownload> = listOf()
    /**
     * syncDownloads mutates this list from an IO coroutine, and every access inside this class
     * locks on the list itself; the getter below hands out the same instance without that lock.
     */
    private val _downloads: ArrayList<LocalDownloadMedia> = ArrayList()

    //Getter
    val downloadQuality get() = _downloadQuality
    val downloadQualityDataLoadState get() = _downloadQualityDataLoadState
    val sendingDownloadDataLoadState get() = _sendingDownloadDataLoadState
    val serverDownloads get() = _serverDownloads
    val serverDownloadsDataLoadState get() = _serverDownloadsDataLoadState
    val downloads get() = _downloads
    val downloadsSyncLoadState get() = _downloadsSyncLoadState

    /**
     * Outcomes by case: a transport error or no connectivity posts FAILED; a 2xx response with a
     * body stores it and posts LOADED; a 2xx response with a null body posts FAILED and then
     * EMPTY_LOADED; a non-2xx response with a body posts nothing.
     */
    fun loadDownloadQuality(downloadRequest: DownloadRequest) {
        launch {
            try {
                val getDownloadQualityDeferred = postApi.getDownloadQuality(downloadRequest)
                val response = getDownloadQualityDeferred.await()
                if (response.body() == null) {
                    _downloadQualityDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        _downloadQuality = response.body()!!
                        _downloadQualityDataLoadState.postValue(DataLoadState.LOADED)
                    } else {
                        _downloadQualityDataLoadState.postValue(DataLoadState.EMPTY_LOADED)

                    }
                }
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _downloadQualityDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                Log.e(TAG, "$t")
                _downloadQualityDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Uses Retrofit's callback API instead of a coroutine. A transport failure gives FAILED, any
     * 2xx gives SUCCESS whatever the body holds, and any other status gives ERROR.
     */
    fun sendDownloadToServer(downloadRequest: DownloadRequest) {
        postApi.sendDownloadToServer(downloadRequest).enqueue(object: Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                _sendingDownloadDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
                if (response.isSuccessful) {
                    _sendingDownloadDataLoadState.postValue(DataLoadState.SUCCESS)
                } else {
                    _sendingDownloadDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }

    fun loadServerDownloads() {
        launch {
            try {
                // The server keys downloads by this device's Android ID, so only this device's
                // records come back.
                val request = DownloadRequest(DeviceUtils.getDeviceAndroidId(context))
                val get = postApi.getServerDownloadsAsync(request)
                val response = get.await()
                if (response.body() == null) {
                    _serverDownloadsDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (response.isSuccessful) {
                    // A 2xx response with a null body throws here, and the Throwable catch below
                    // posts FAILED a second time.
                    val serverDownloads = response.body()!!.data
                    if (!serverDownloads.isNullOrEmpty()) {
                        _serverDownloads = serverDownloads
                        _serverDownloadsDataLoadState.postValue(DataLoadState.LOADED)
                    } else {
                        _serverDownloads = ArrayList()
                        _serverDownloadsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    }
                    // Saved only after a 2xx response, under the same key that syncDownloads reads
                    // when it is given no list, so the cache holds the last list fetched
                    // successfully.
                    PreferencesUtils.save(context, "server_downloads_key", _serverDownloads)
                }
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _serverDownloadsDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                Log.e(TAG, "$t")
                _serverDownloadsDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /*
     * Sync Online Downloads to Local Downloads
     *
     * Process:
     *  1. Get all the Local Downloads
     *  2. Compare the IDs in each Local Download filename with the Server Downloads
     *  3. Update each matched Local Download with its Server Download details
     *  4. Add matched Local Downloads to the downloads list
     */
    fun syncDownloads(onlineServerDownloadsList: List<ServerDownload>?) {
        // A null argument falls back to the cached list, and to an empty list when nothing has
        // been cached yet.
        val serverDownloadsList = if (onlineServerDownloadsList != null) onlineServerDownloadsList else {
            val preferencesServerDownloads = PreferencesUtils.getValueServerDownloads(context, "server_downloads_key")
            preferencesServerDownloads ?: emptyList()
        }

        // Cleared before the coroutine starts, so the list ends up holding only this run's
        // matches.
        synchronized(_downloads) { _downloads.clear() }

        // The DAO's getDownloads is called directly, not suspended, so this work runs on the IO
        // dispatcher; the check and the loop each query the DAO separately.
        CoroutineScope(Dispatchers.IO).launch {
            if (!getLocalDownloads().isNullOrEmpty()) {
                getLocalDownloads().forEach { download ->
                    val fileId = DownloadHelper().getContentId(download.filename)
                    val fileEpisodeId = DownloadHelper().getEpisodeId(download.filename)
                    val pdfId = DownloadHelper().getPdfId(download.filename)
                    val podCastEpisodeId = DownloadHelper().getPodCastEpisodeId(download.filename)

                    var serverDownload = ServerDownload()
                    var isDownloadReadyToSync = false

                    // Stop at the first matching server download
                    run matching@{
                        // Type 1 matches only when the file's episode id is 0. For example,
                        // content id 12 with episode id 0 matches videoId 12, but content id 12
                        // with episode id 5 does not. Types 2 and 4 compare different parsed ids
                        // against the same episodeId field.
                        serverDownloadsList.forEach {
                            when (it.type) {
                                1 -> {
                                    if (it.videoId != null && fileId == it.videoId && fileEpisodeId == 0) {
                                        serverDownload = it
                                        isDownloadReadyToSync = true
                                        return@matching
                                    }
                                }

                                2 -> {
                                    // An episode file carries its series id and a non-zero episode id.
                                    if (it.episodeId != null && fileEpisodeId == it.episodeId) {
                                        serverDownload = it
                                        isDownloadReadyToSync = true
                                        return@matching
                                    }
                                }

                                3 -> {
                                    if (it.magazineId != null && pdfId == it.magazineId) {
                                        serverDownload = it
                                        isDownloadReadyToSync = true
                                        return@matching
                                    }
                                }

                                4 -> {
                                    if (it.episodeId != null && podCastEpisodeId == it.episodeId) {
                                        serverDownload = it
                                        isDownloadReadyToSync = true
                                        return@matching
                                    }
                                }
                            }
                        }
                    }

                    // The merged record keeps the local file fields (id, name, status, progress,
                    // url) and takes its titles, thumbnails, expiry and type from the server. Null
                    // thumbnails and a null expiry become empty strings.
                    if (isDownloadReadyToSync) {
                        // remainingDays: for "5 days", substringBefore gives "5 ", trim gives "5"
                        // and the result is 5; a string without "days" falls back to "0", which
                        // gives 0.
                        val syncedDownload = LocalDownloadMedia(
                            id = download.id,
                            filename = download.filename,
                            extension = download.extension,
                            fileType = download.fileType,
                            status = download.status,
                            progress = download.progress,
                            serverId = serverDownload.id,
                            nameEn = serverDownload.titleEn,
                            nameMm = serverDownload.titleMy,
                            thumbnailLandscape = serverDownload.thumbnailLandscape ?: "",
                            thumbnailPortrait = serverDownload.thumbnailPortrait ?: "",
                            url = download.url,
                            expiredDate = serverDownload.expireDate ?: "",
                            remainingDays = serverDownload.expireDayCount.substringBefore("days", "0").trim().toInt(),
                            type = serverDownload.type,
                        )
                        // Writing the merged row back lets the observable query at the top of the
                        // class deliver the server details to its observers.
                        update(syncedDownload)

                        synchronized(_downloads) {
                            // contains relies on LocalDownloadMedia's equality, so a record equal
                            // to one already collected is skipped; adding at size appends it.
                            if (!_downloads.contains(syncedDownload)) {
                                _downloads.add(_downloads.size, syncedDownload)
                            }
                        }
                    }
                }
            }

            // Discarding runs only when the counts differ, for example 3 server entries against 2
            // local rows. It is given the _serverDownloads field from the last
            // loadServerDownloads, not the list used for matching above.
            if (serverDownloadsList.size != getLocalDownloads().size) discardMissingServerDownload(_serverDownloads)

            // SUCCESS is posted once matching ends, but discardMissingServerDownload runs in its
            // own coroutine and may still be queuing work at this point.
            _downloadsSyncLoadState.postValue(DataLoadState.SUCCESS)
        }
    }

    /**
     * A server entry is kept when some local row's serverId equals its id; every other entry gets
     * a delete worker. With no local rows at all, every server entry is queued.
     */
    private fun discardMissingServerDownload(onlineServerDownloadsList: List<ServerDownload>) {
        Log.e(TAG, "Server - ${onlineServerDownloadsList.size}")
        CoroutineScope(Dispatchers.IO).launch {
            if (!getLocalDownloads().isNullOrEmpty()) {
                onlineServerDownloadsList.forEach {
                    var isAlreadyInLocalDownloadsList = false
                    run search@{
                        getLocalDownloads().forEach { local ->
                            Log.e(TAG, "${it.id} == ${local.serverId}")
                            // Keep server downloads that still have a local copy
                            if (it.id == local.serverId) {
                                isAlreadyInLocalDownloadsList = true
                                return@search
                            }
                        }
                    }
                    if (!isAlreadyInLocalDownloadsList) {
                        Log.e(TAG, "Deleted Unverified - ${it.id}")
                        setupDeleteDownloadWorker(it.id)
                    }
                }
            } else {
                onlineServerDownloadsList.forEach {
                    Log.e(TAG, "Deleted Missing - ${it.id}")
                    setupDeleteDownloadWorker(it.id)
                }
            }
        }
    }

    /**
     * The unique name carries the server id, so calls for the same id form one chain:
     * APPEND_OR_REPLACE queues new work after pending work for that id and starts a fresh chain
     * when the earlier work failed or was cancelled. The worker runs only while a network is
     * connected.
     */
    private fun setupDeleteDownloadWorker(serverId: Int) {
        val constraints = Constraints.Builder().apply {
            setRequiredNetworkType(NetworkType.CONNECTED)
        }.build()

        val request = OneTimeWorkRequestBuilder<DeleteDownloadOnServerWorker>().apply {
            setInputData(Data.Builder().apply {
                putInt("KEY_DOWNLOAD_ID", serverId)
            }.build())
            setConstraints(constraints)
        }.build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker.$serverId", ExistingWorkPolicy.APPEND_OR_REPLACE, request
        )
    }

    /**
     * These suspend wrappers forward to the DAO and add no logic of their own.
     */
    suspend fun insert(localDownloadMedia: LocalDownloadMedia) {
        localDownloadMediaDao.insert(localDownloadMedia)
    }

    suspend fun update(localDownloadMedia: LocalDownloadMedia) {
        localDownloadMediaDao.update(localDownloadMedia)
    }

    suspend fun deleteDownloadById(id: Int) {
        localDownloadMediaDao.deleteDownloadById(id)
    }

    suspend fun deleteAllDownloads() {
        localDownloadMediaDao.deleteAll()
    }

    /**
     * Not suspending, so callers in this class invoke it only from IO coroutines.
     */
    fun getLocalDownloads() = localDownloadMediaDao.getDownloads()
    val queue get() = localDownloadMediaDao.getQueue()
    val running get() = localDownloadMediaDao.getRunning()
    fun getDownloadById(id: Int) = localDownloadMediaDao.getDownloadById(id)
    fun getDownloadByServerId(serverId: Int) = localDownloadMediaDao.getDownloadByServerId(serverId)
    fun getDownloadObservableById(id: Int) = localDownloadMediaDao.getDownloadObservableById(id)

    suspend fun updateDownloadProgressById(id: Int, progress: Int) {
        localDownloadMediaDao.updateDownloadProgressById(id, progress)
    }

    suspend fun updateDownloadStatusById(id: Int, status: DownloadStatus) {
        localDownloadMediaDao.updateDownloadStatusById(id, status)
    }

    /**
     * Only coroutines under mJob stop here; the separate IO scopes used by syncing keep running.
     */
    fun cancelJob() {
        mJob.cancel()
    }

    /**
     * Runs after the property initializers above, so postApi is set before any method can use it.
     * The load methods catch NoConnectivityException on its own, log it and post FAILED.
     */
    init {
        val connectivityInterceptor: ConnectivityInterceptorImpl = ConnectivityInterceptorImpl(context)
        postApi = PostService.invoke(connectivityInterceptor, context)
    }

    companion object {
        private const val TAG = "DownloadRepository"
    }
}
