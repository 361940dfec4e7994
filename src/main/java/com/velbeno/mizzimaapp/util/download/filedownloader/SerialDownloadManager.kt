/*
 * Tracks media downloads made with the FileDownloader library in a Room table and runs them one
 * after another. initDownload builds a task to get its id and stores a QUEUED row. When asked, and
 * if nothing is running, it starts that row through startResume. The listener built in
 * createDownloadTask turns each library callback into a status or progress write and a foreground
 * notification. All row writes go through the single-thread rowWrites scope, so they land in
 * callback order, and the completed callback starts the next queued row from that same thread.
 */
package com.velbeno.mizzimaapp.util.download.filedownloader

import android.content.Context
import android.util.Log

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.velbeno.mizzimaapp.network.repository.DownloadRepository
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader

import java.util.Calendar
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class SerialDownloadManager(private val context: Context) {
    /**
     * Set once in init from the Room DAO; every row read and write goes through it.
     */
    private var downloadRepository: DownloadRepository
    // The rows are written one at a time, in the order the download callbacks come.
    private val rowWrites = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    companion object {
        @Volatile
        private var instance: SerialDownloadManager? = null

        private val TAG = SerialDownloadManager::class.java.simpleName

        // Returns the stored instance, building one with the given context when none is stored
        // yet; once an instance exists, the context argument is not used.
        fun getInstance(context: Context): SerialDownloadManager {
            if (instance == null) {
                synchronized(this) {
                    instance = SerialDownloadManager(context)
                }
            }
            return instance!!
        }
    }

    init {
        val downloadMediaDao =
            LocalDownloadMediaRoomDatabase.getDatabase(context).localDownloadMediaDao()
        downloadRepository = DownloadRepository(context, downloadMediaDao)
    }

    /**
     * Builds a new task for this url and path and returns the id that start gives back.
     */
    private fun createDownload(url: String, title: String, path: String): Int {
        val task = createDownloadTask(url, title, path)
        return task!!.start()
    }

    private fun createDownloadTask(url: String, title: String, path: String): BaseDownloadTask? {
        // Each task retries up to seven times, reports progress at most once per second and is
        // fetched again even if a file already exists at the path.
        return FileDownloader.getImpl().create(url)
            .setPath(path)
            .setAutoRetryTimes(7)
            .setCallbackProgressMinInterval(1000)
            .setForceReDownload(true)
            .setListener(object : FileDownloadLargeFileListener() {
                // blockComplete, connected and warn only mark the row RUNNING.
                override fun blockComplete(task: BaseDownloadTask) {
                    Log.e(TAG, "Block Complete " + task.id)
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun completed(task: BaseDownloadTask) {
                    Log.e(TAG, "Completed " + task.id)
                    NotificationHelper(context).createDownloadForegroundNotification(
                        title,
                        100,
                        task.id,
                        task.url,
                        task.path,
                        DownloadStatus.COMPLETED
                    )
                    // Passing true asks the library to take the foreground notification down along
                    // with foreground mode.
                    FileDownloader.getImpl().stopForeground(true)
                    // Starting the next queued item here is what makes downloads run one after
                    // another. insertDownload only starts a download when nothing is running, so
                    // later items wait for this. The queue is read once this row is written.
                    rowWrites.launch {
                        // This is launched after every progress write this task has already queued
                        // on the single thread, so 100 and COMPLETED are written last and no
                        // earlier progress update still waiting can overwrite them.
                        downloadRepository.updateDownloadStatusById(task.id, DownloadStatus.COMPLETED)
                        downloadRepository.updateDownloadProgressById(task.id, 100)
                        startResume()
                    }
                }

                override fun connected(
                    task: BaseDownloadTask,
                    etag: String,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    Log.e(TAG, "Connected " + task.id)
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    Log.e(TAG, "Error - " + e.cause.toString())
                    // A failed download is not kept: stop removes the task, the library's data for
                    // it and its row, so no error status is ever written.
                    stop(task.id, task.path)
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    Log.e(TAG, "Paused " + task.id)
                    updateStatusById(task.id, DownloadStatus.PAUSED)
                }

                // The library's pending state is stored as QUEUED.
                override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    Log.e(TAG, "Pending " + task.id)
                    updateStatusById(task.id, DownloadStatus.QUEUED)
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    // Example: 512 of 2048 bytes gives 25. With totalBytes 0 the division gives
                    // NaN when nothing has arrived, which toInt turns into 0, or Infinity
                    // otherwise, which becomes Int.MAX_VALUE and skips the notification below.
                    val progress = (soFarBytes.toDouble() / totalBytes.toDouble() * 100.0).toInt()
                    Log.e(TAG, "Progress $progress % " + task.id)

                    // At 100 the running notification is not refreshed; the completed callback
                    // builds the final one.
                    if (progress < 100) {
                        FileDownloader.getImpl().startForeground(
                            task.id, NotificationHelper(context)
                                .createDownloadForegroundNotification(
                                    title,
                                    progress,
                                    task.id,
                                    task.url,
                                    task.path,
                                    DownloadStatus.RUNNING
                                )
                        )
                    }

                    updateStatusById(task.id, DownloadStatus.RUNNING)
                    updateProgressById(
                        task.id,
                        progress
                    )
                }

                override fun retry(
                    task: BaseDownloadTask,
                    ex: Throwable,
                    retryingTimes: Int,
                    soFarBytes: Long
                ) {
                    // With a connection the library keeps retrying and the row stays RUNNING;
                    // without one the task is paused rather than left retrying, and its
                    // notification shows PAUSED.
                    if (NetworkUtils.isNetworkConnected(context)) {
                        updateStatusById(task.id, DownloadStatus.RUNNING)
                    } else {
                        // This is the same percentage as in progress but taken from
                        // largeFileTotalBytes; this branch itself writes no status to the row.
                        val progressi = soFarBytes.toDouble() / task.largeFileTotalBytes.toDouble() * 100.0
                        pause(task.id)
                        FileDownloader.getImpl().startForeground(
                            task.id, NotificationHelper(context)
                                .createDownloadForegroundNotification(
                                    title,
                                    progressi.toInt(),
                                    task.id,
                                    task.url,
                                    task.path,
                                    DownloadStatus.PAUSED
                                )
                        )
                    }
                }

                override fun started(task: BaseDownloadTask) {
                    Log.e(TAG, "Starting " + task.id)

                    // A 0% running notification is shown as soon as the task starts, so the
                    // library's service runs in the foreground from the start.
                    FileDownloader.getImpl().startForeground(
                        task.id, NotificationHelper(context)
                            .createDownloadForegroundNotification(
                                title,
                                0,
                                task.id,
                                task.url,
                                task.path,
                                DownloadStatus.RUNNING
                            )
                    )

                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun warn(task: BaseDownloadTask) {
                    Log.e(TAG, "Warn " + task.id)
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

            })
    }

    /**
     * The delete runs on rowWrites, so it comes after any update already queued for this id.
     */
    private fun deleteDownloadById(id: Int) {
        rowWrites.launch {
            Log.e(TAG, "Deleted - $id")
            downloadRepository.deleteDownloadById(id)
        }
    }

    /**
     * The insert and the running check share one coroutine on the single thread, so no other row
     * write can slip between them. Without a start here, the row waits in the queue until a
     * completed callback picks it up.
     */
    private fun insertDownload(download: LocalDownloadMedia, injectToQueue: Boolean) {
        rowWrites.launch {
            downloadRepository.insert(download)
            if (injectToQueue) {
                if (!isRunning()) {
                    startResume(download.id)
                    // Written right after the start; any callback writes for this task queue
                    // behind this coroutine, so they land after it.
                    downloadRepository.updateDownloadStatusById(download.id, DownloadStatus.RUNNING)
                }
            }
        }
    }

    /**
     * Queues deletion of this download id on the server, to run only with a network connection.
     * The unique name carries the id, so requests for the same id chain onto one another, or
     * replace the chain if it has failed or been cancelled, while different ids run independently.
     */
    private fun setupDeleteDownloadWorker(downloadId: Int) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val deleteDownloadWorkRequest =
            OneTimeWorkRequest.Builder(DeleteDownloadOnServerWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putInt("KEY_DOWNLOAD_ID", downloadId)
                        .build()
                )
                .setConstraints(constraints)
                .build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            "com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker.$downloadId",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            deleteDownloadWorkRequest
        )
    }

    private fun updateProgressById(id: Int, progress: Int) {
        rowWrites.launch {
            downloadRepository.updateDownloadProgressById(id, progress)
        }
    }

    /**
     * Fire-and-forget: the caller returns before the write runs, and writes run in the order they
     * were launched.
     */
    private fun updateStatusById(id: Int, status: DownloadStatus) {
        rowWrites.launch {
            downloadRepository.updateDownloadStatusById(id, status)
        }
    }

    /**
     * The file goes to the app-private "downloads" directory as filename.fileExt. The task built
     * here is not started; it only supplies the id that the row is stored under.
     */
    fun initDownload(
        url: String, title: String, filename: String, fileExt: String,
        downloadType: DownloadType, isToStartDownload: Boolean
    ) {
        val task =
            createDownloadTask(url, title, context.getDir("downloads", Context.MODE_PRIVATE)
                .absolutePath + "/" + filename + "." + fileExt)

        task?.let {
            Log.e(TAG, it.id.toString())
            // The row starts as QUEUED with progress 0 and the current time in milliseconds; title
            // is passed for two of its fields.
            insertDownload(
                LocalDownloadMedia(
                    task.id, filename, fileExt, downloadType, DownloadStatus.QUEUED, 0,
                    Calendar.getInstance().timeInMillis, 0, title, title,
                    "", "", url, "",
                    0, 1
                ), isToStartDownload
            )
        }
    }

    /**
     * A null running list and an empty one both count as idle.
     */
    fun isRunning(): Boolean {
        return !downloadRepository.running.isNullOrEmpty()
    }

    fun pause(downloadId: Int) {
        val context = context
        // setup is called before getImpl here, as in startResume and stop.
        FileDownloader.setup(context)
        FileDownloader.getImpl().pause(downloadId)
    }

    // Starts the download with the given id (queued or paused), or the first queued one if it is not found.
    fun startResume(downloadId: Int? = null) {
        // With an empty queue and no row of that id nothing starts. The queue is read once: a row may leave it meanwhile.
        val queue = downloadRepository.queue + listOfNotNull(downloadId?.let { downloadRepository.getDownloadById(it) })
        if (!queue.isNullOrEmpty()) {
            val context = context
            // Example: with queue [5, 9], downloadId 9 picks 9, downloadId 42 with no row picks 5,
            // and null picks 5. A paused row with that id is not in the queue but is appended
            // above, so it is still found.
            var queuedMedia = queue[0]
            if (downloadId != null) {
                for (media in queue) {
                    if (media.id == downloadId) {
                        queuedMedia = media
                        break
                    }
                }
            }
            val filepath =
                context.getDir("downloads", Context.MODE_PRIVATE).absolutePath + "/" +
                        queuedMedia.filename + "." +
                        queuedMedia.extension
            FileDownloader.setup(context)
            // A new task is built from the stored url and path, and nameEn becomes its
            // notification title.
            createDownload(queuedMedia.url, queuedMedia.nameEn, filepath)
        }
    }

    fun stop(downloadId: Int, path: String) {
        FileDownloader.setup(context)
        // The task is paused first so it stops writing before clear removes the library's data for
        // this id and path; the row is then deleted on rowWrites.
        pause(downloadId)
        FileDownloader.getImpl().clear(downloadId, path)
        FileDownloader.getImpl().stopForeground(true)
        deleteDownloadById(downloadId)
    }
}
