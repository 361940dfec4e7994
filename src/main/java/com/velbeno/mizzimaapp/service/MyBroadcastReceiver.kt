/*
 * Handles taps on download notification actions by pausing, resuming or cancelling a download
 * through SerialDownloadManager. onReceive picks the action from which action key is present as an
 * extra, and reads the id, url, path, title and progress from further extras. A repository is
 * rebuilt on every broadcast and kept in a field that the cancel path reads later from a
 * background coroutine. Cancelling first looks up the download's server id and queues a
 * network-constrained WorkManager job, and only stops the local download once that coroutine ends.
 * Pausing also redraws the foreground notification in a paused state.
 */
package com.velbeno.mizzimaapp.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.network.repository.DownloadRepository
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.filedownloader.SerialDownloadManager
import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyBroadcastReceiver: BroadcastReceiver() {
    /**
     * Reassigned on every broadcast. The safe calls in setupDeleteDownloadWorker skip the server
     * lookup if it is still null.
     */
    private var downloadRepository: DownloadRepository? = null
    override fun onReceive(context: Context, intent: Intent?) {
        Log.e(TAG, "Received")
        val localDownloadMediaDao = LocalDownloadMediaRoomDatabase
            .getDatabase(context)
            .localDownloadMediaDao()
        downloadRepository = DownloadRepository(context, localDownloadMediaDao)
        if (intent != null) {
            // The action is taken from whichever key exists as an extra, not from intent.action.
            // Keys are checked in the order pause, resume, cancel, so an intent carrying several
            // keys runs only the first match.
            if (intent.hasExtra(ACTION_DOWNLOAD_PAUSE)) {
                Log.e(TAG, ACTION_DOWNLOAD_PAUSE)
                val title = intent.getStringExtra(DOWNLOAD_TITLE_EXTRA)?: "Mizzima Download"
                val progress = intent.getIntExtra(DOWNLOAD_PROGRESS_EXTRA,0)
                val id = intent.getIntExtra(DOWNLOAD_ID_EXTRA, 0)
                val url = intent.getStringExtra(DOWNLOAD_URL_EXTRA)?: ""
                val path = intent.getStringExtra(DOWNLOAD_PATH_EXTRA)?: ""
                // 0 is the getIntExtra default, so an intent without an id extra does nothing.
                if (id != 0) {
                    Log.e(TAG, id.toString())
                    pauseDownloadById(context.applicationContext, title, progress, id, url,path)
                }
            } else if (intent.hasExtra(ACTION_DOWNLOAD_RESUME)) {
                Log.e(TAG, ACTION_DOWNLOAD_RESUME)
                val id = intent.getIntExtra(DOWNLOAD_ID_EXTRA, 0)
                val url = intent.getStringExtra(DOWNLOAD_URL_EXTRA)?: ""
                val path = intent.getStringExtra(DOWNLOAD_PATH_EXTRA)?: ""
                // Unlike pause and cancel, resume is gated on a non-empty url rather than on the
                // id, so a missing id extra reaches startResume as 0.
                if (url != "") {
                    Log.e(TAG, url)
                    resumeDownloadById(context.applicationContext, id, url, path)
                }
            } else if (intent.hasExtra(ACTION_DOWNLOAD_CANCEL)) {
                Log.e(TAG, ACTION_DOWNLOAD_CANCEL)
                val id = intent.getIntExtra(DOWNLOAD_ID_EXTRA, 0)
                val path = intent.getStringExtra(DOWNLOAD_PATH_EXTRA)?: ""
                if (id != 0) {
                    Log.e(TAG, path)
                    cancelDownloadById(context.applicationContext, id, path)
                }
            }
        }
    }

    /**
     * invokeOnCompletion runs stop after the lookup coroutine ends, whether it finished normally
     * or threw. The local download is therefore stopped even when no row or repository was found.
     */
    private fun cancelDownloadById(context: Context, id: Int, path: String) {
        Log.e(TAG, "Cancelled")
        // The row is looked up for its server id before stop deletes it.
        setupDeleteDownloadWorker(context, id).invokeOnCompletion { SerialDownloadManager.getInstance(context).stop(id, path) }
        Log.e(TAG, id.toString())
    }

    private fun pauseDownloadById(
        context: Context,
        title: String,
        progress: Int,
        id: Int,
        url: String,
        path: String
    ) {
        Log.e(TAG, "Paused")
        SerialDownloadManager.getInstance(context).pause(id)
        val notificationHelper = NotificationHelper(context)
        // Calling startForeground with the same id replaces the download's notification with one
        // built in the PAUSED state, using the title, progress, url and path from the incoming
        // intent.
        FileDownloader.getImpl().startForeground(id, notificationHelper.createDownloadForegroundNotification(
            title,
            progress,
            id,
            url,
            path,
            DownloadStatus.PAUSED
        ))
        Log.e(TAG, id.toString())
    }

    private fun resumeDownloadById(context: Context, id: Int, url: String, path: String) {
        Log.e(TAG, "Resumed")
        // The coroutine is not tied to any lifecycle, and onReceive returns before startResume
        // completes.
        CoroutineScope(Dispatchers.IO).launch {
            SerialDownloadManager.getInstance(context).startResume(id)
        }
        Log.e(TAG, path)
    }

    // Queues removal of the cancelled download on the server once a network is available
    private fun setupDeleteDownloadWorker(context: Context, id: Int) =
        CoroutineScope(Dispatchers.IO).launch {
            // Server downloads are loaded before the row for the local id is read. If no row is
            // found, no work is queued.
            downloadRepository?.loadServerDownloads()
            val download = downloadRepository?.getDownloadById(id)
            if (download != null) {
                val constraints: Constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val dataBuilder = Data.Builder()
                // The worker gets the server id, not the local notification id.
                dataBuilder.putInt("KEY_DOWNLOAD_ID", download.serverId)

                val deleteDownloadWorker = OneTimeWorkRequest
                    .Builder(DeleteDownloadOnServerWorker::class.java)
                    .setInputData(dataBuilder.build())
                    .setConstraints(constraints)
                    .build()

                // The unique name ends with the server id, so cancelling the same download twice
                // targets one work chain. APPEND_OR_REPLACE appends to a pending chain, or starts
                // a new one if the previous chain failed or was cancelled.
                WorkManager.getInstance(context.applicationContext)
                    .enqueueUniqueWork(
                    "com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker.${download.serverId}",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    deleteDownloadWorker
                )
            }
        }


    /**
     * These keys are used as intent extra names. The three ACTION_ keys only need to be present;
     * their values are never read.
     */
    companion object {
        private val TAG = MyBroadcastReceiver::class.java.simpleName
        const val DOWNLOAD_ID_EXTRA = "download_id_extra"
        const val DOWNLOAD_PROGRESS_EXTRA = "download_progress_extra"
        const val DOWNLOAD_URL_EXTRA = "download_url_extra"
        const val DOWNLOAD_PATH_EXTRA = "download_path_extra"
        const val DOWNLOAD_TITLE_EXTRA = "download_title_extra"
        const val ACTION_DOWNLOAD_PAUSE = "action_download_pause"
        const val ACTION_DOWNLOAD_RESUME = "action_download_resume"
        const val ACTION_DOWNLOAD_CANCEL = "action_download_cancel"
    }
}
