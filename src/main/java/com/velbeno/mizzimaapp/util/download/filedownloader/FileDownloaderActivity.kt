/*
 * Lets a user queue, start and clear video downloads while listing stored download records. The
 * insert button builds an unstarted FileDownloader task that targets a file named after the
 * current time in the app's private "downloads" directory, then saves a QUEUED record whose id is
 * that task's id. The start button hands control to SerialDownloadManager on an IO coroutine.
 * Listener callbacks turn library events into DownloadStatus writes through the view model and
 * keep a percentage foreground notification current. The list redraws from whatever allDownloads
 * emits, and init must run only after onCreate has inflated the binding.
 */
package com.velbeno.mizzimaapp.util.download.filedownloader

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.DownloadMediaAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityFileDownloaderBinding
import com.velbeno.mizzimaapp.delegate.DownloadMediaClickListener
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar

class FileDownloaderActivity : BaseActivity() {

    companion object {
        private val TAG = FileDownloaderActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityFileDownloaderBinding
    private lateinit var viewModel: DownloadViewModel
    private lateinit var adapter: DownloadMediaAdapter
    private lateinit var rvDownloads: RecyclerView
    /**
     * Fixed source address queued by every insert-button press; only the file name changes between
     * presses, so repeated presses create separate records for the same source.
     */
    private val url = "https://file-examples-com.github.io/uploads/2017/04/file_example_MP4_1920_18MG.mp4"
    private var latestDownload: LocalDownloadMedia? = null

    private var downloadListener: FileDownloadLargeFileListener? = null


    /**
     * Uses the same task settings and listener as createDownloadTask, but calls start() at once
     * and returns the int id that start() yields instead of the unstarted task. Settings are up to
     * 3 automatic retries, progress callbacks at most once per 1000 ms, and a forced re-download
     * even if a file already exists at downloadPath.
     */
    private fun createDownload(downloadUrl: String, downloadPath: String): Int {
        return FileDownloader.getImpl().create(downloadUrl)
            .setPath(downloadPath)
            .setAutoRetryTimes(3)
            .setCallbackProgressMinInterval(1000)
            .setForceReDownload(true)
            .setListener(object : FileDownloadLargeFileListener() {
                override fun blockComplete(task: BaseDownloadTask) {
                    Log.e(TAG, "Block Complete ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                // Builds a COMPLETED notification at 100 percent, then stopForeground(true) takes
                // the download service out of the foreground and removes the notification it was
                // showing.
                override fun completed(task: BaseDownloadTask) {
                    Log.e(TAG, "Completed ${task.id}")
                    NotificationHelper(this@FileDownloaderActivity)
                        .createDownloadForegroundNotification(task.filename,
                            100,
                            task.id,
                            downloadUrl,
                            downloadPath,
                            DownloadStatus.COMPLETED)
                    FileDownloader.getImpl().stopForeground(true);
                    updateStatusById(task.id, DownloadStatus.COMPLETED)
                }

                override fun connected(
                    task: BaseDownloadTask,
                    etag: String,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    Log.e(TAG, "Connected ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    Log.e(TAG, "Error - ${e} ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                // Paused and pending are the only callbacks that write a status other than RUNNING
                // or COMPLETED, namely PAUSED and QUEUED.
                override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    Log.e(TAG, "Paused ${task.id}")
                    updateStatusById(task.id, DownloadStatus.PAUSED)
                }

                override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    Log.e(TAG, "Pending ${task.id}")
                    updateStatusById(task.id, DownloadStatus.QUEUED)
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    // Worked example: 4,500,000 of 18,000,000 bytes gives 0.25 * 100 = 25. If
                    // totalBytes is 0, then 0/0 is NaN, which toInt() turns into 0, and any
                    // positive amount over 0 is Infinity, which becomes Int.MAX_VALUE.
                    val percentage = ((soFarBytes.toDouble() / totalBytes.toDouble()) * 100).toInt()
                    Log.e(TAG, "Progress ${percentage} % ${task.id}")

                    // At 100 or more the notification is not refreshed, which leaves the final
                    // notification to completed(). This includes the Int.MAX_VALUE case from a
                    // zero total.
                    if (percentage < 100) {
                        // Passes task.id as the notification id, so each progress tick replaces
                        // one notification per download instead of adding another.
                        FileDownloader.getImpl().startForeground(task.id, NotificationHelper(
                            this@FileDownloaderActivity)
                            .createDownloadForegroundNotification(task.filename,
                                percentage,
                                task.id,
                                downloadUrl,
                                downloadPath,
                                DownloadStatus.RUNNING))
                    }

                    // Runs on every throttled progress tick, including the tick that reaches 100,
                    // so status writes repeat roughly once a second while bytes arrive.
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun retry(
                    task: BaseDownloadTask,
                    ex: Throwable,
                    retryingTimes: Int,
                    soFarBytes: Long
                ) {
                    Log.e(TAG, "Retrying ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                // Puts the download service in the foreground at 0 percent before any progress
                // arrives. Later progress calls reuse the same task.id notification.
                override fun started(task: BaseDownloadTask) {
                    Log.e(TAG, "Starting ${task.id}")
                    FileDownloader.getImpl().startForeground(task.id, NotificationHelper(
                        this@FileDownloaderActivity)
                        .createDownloadForegroundNotification(task.filename,
                            0,
                            task.id,
                            downloadUrl,
                            downloadPath,
                            DownloadStatus.RUNNING))
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun warn(task: BaseDownloadTask) {
                    Log.e(TAG, "Warn ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }
            })
            .start()
    }


    /**
     * Returns the configured task without starting it. initDownload reads its id and uses it as
     * the record's primary key, so every listener callback can find that record again through
     * task.id.
     */
    private fun createDownloadTask(downloadUrl: String, downloadPath: String): BaseDownloadTask {

        return FileDownloader.getImpl().create(downloadUrl)
            .setPath(downloadPath)
            .setAutoRetryTimes(3)
            .setCallbackProgressMinInterval(1000)
            .setForceReDownload(true)
            .setListener(object : FileDownloadLargeFileListener() {
                override fun blockComplete(task: BaseDownloadTask) {
                    Log.e(TAG, "Block Complete ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun completed(task: BaseDownloadTask) {
                    Log.e(TAG, "Completed ${task.id}")
                    NotificationHelper(this@FileDownloaderActivity)
                        .createDownloadForegroundNotification(task.filename,
                            100,
                            task.id,
                            downloadUrl,
                            downloadPath,
                            DownloadStatus.COMPLETED)
                    FileDownloader.getImpl().stopForeground(true);
                    updateStatusById(task.id, DownloadStatus.COMPLETED)
                }

                override fun connected(
                    task: BaseDownloadTask,
                    etag: String,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    Log.e(TAG, "Connected ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    Log.e(TAG, "Error - ${e} ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    Log.e(TAG, "Paused ${task.id}")
                    updateStatusById(task.id, DownloadStatus.PAUSED)
                }

                override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    Log.e(TAG, "Pending ${task.id}")
                    updateStatusById(task.id, DownloadStatus.QUEUED)
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    val percentage = ((soFarBytes.toDouble() / totalBytes.toDouble()) * 100).toInt()
                    Log.e(TAG, "Progress ${percentage} % ${task.id}")

                    if (percentage < 100) {
                        FileDownloader.getImpl().startForeground(task.id, NotificationHelper(
                            this@FileDownloaderActivity)
                            .createDownloadForegroundNotification(task.filename,
                                percentage,
                                task.id,
                                downloadUrl,
                                downloadPath,
                                DownloadStatus.RUNNING))
                    }

                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun retry(
                    task: BaseDownloadTask,
                    ex: Throwable,
                    retryingTimes: Int,
                    soFarBytes: Long
                ) {
                    Log.e(TAG, "Retrying ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun started(task: BaseDownloadTask) {
                    Log.e(TAG, "Starting ${task.id}")
                    FileDownloader.getImpl().startForeground(task.id, NotificationHelper(
                        this@FileDownloaderActivity)
                        .createDownloadForegroundNotification(task.filename,
                            0,
                            task.id,
                            downloadUrl,
                            downloadPath,
                            DownloadStatus.RUNNING))
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }

                override fun warn(task: BaseDownloadTask) {
                    Log.e(TAG, "Warn ${task.id}")
                    updateStatusById(task.id, DownloadStatus.RUNNING)
                }
            })
    }

    /**
     * Clears stored records through the view model only; this method touches no files in the
     * downloads directory.
     */
    private fun deleteAll() {
        viewModel.deleteAllDownloads()
    }

    private fun init() {
        // Initializes the FileDownloader singleton with this context before any create,
        // startForeground or stopForeground call in this class reaches getImpl().
        FileDownloader.setup(this)

        // The guard keeps a repeat call to init from building a second view model for the same
        // activity instance.
        if (!::viewModel.isInitialized) {
            viewModel =
                ViewModelProvider(this, ViewModelExt.createFactory(DownloadViewModel(application))).get(
                    (DownloadViewModel::class.java)
                )
        }

        rvDownloads = binding.rvDownloads

        // Only onClickDelete and onClickVideo act on a click; the other callbacks have empty
        // bodies.
        val delegate = object : DownloadMediaClickListener{
            override fun onClickResume(position: Int, downloadId: Int) {
            }

            override fun onClickCancel(position: Int, download: LocalDownloadMedia) {
            }

            override fun onClickPause(position: Int, download: LocalDownloadMedia) {
            }

            override fun onClickDelete(
                position: Int,
                downloadId: Int,
                filename: String,
                fileExt: String,
                serverDownloadId: Int
            ) {
                // Rebuilds the same path that initDownload gave the task: downloads directory +
                // "/" + filename + "." + fileExt, for example ".../12345.mp4".
                val file = File(getDir(
                    "downloads", Context.MODE_PRIVATE).absolutePath + "/" + filename + "." + fileExt)
                // Logs the Boolean result of the file deletion. The record below is deleted
                // whatever that result is.
                Log.e(TAG, "Deleted Download ${filename}.${fileExt} - ${file.deleteRecursively()}")
                viewModel.deleteDownloadById(downloadId)
            }

            override fun onClickVideo(filename: String, fileExt: String, title: String) {
                // Hands the player the joined file name, such as "12345.mp4", together with the
                // display title.
                goToOfflineVideoPlayerActivity(filename + "." + fileExt, title)
            }

            override fun onClickPodCast(filename: String, fileExt: String, title: String) {
            }

            override fun onClickPDF(filename: String, fileExt: String, title: String) {
            }

            override fun onClickExpired() {
            }

        }

        adapter = DownloadMediaAdapter(this, delegate)
        rvDownloads.layoutManager = LinearLayoutManager(this)
        rvDownloads.adapter = adapter

        // The observer is bound to this activity's lifecycle, and each emission replaces the
        // adapter's whole data set.
        viewModel.allDownloads.observe(this, Observer {
            adapter.setData(it)
        })

        binding.btnInsert.setOnClickListener {
            // The current epoch milliseconds serve as the file name, so presses made at different
            // moments target different paths and produce different records.
            initDownload(url,
                Calendar.getInstance().timeInMillis.toString(),
                "mp4")
        }

        binding.btnStart.setOnClickListener {
            startDownload()
        }

        binding.btnDelete.setOnClickListener {
            deleteAll()
        }
    }

    /**
     * Only prepares a download: it builds the task without starting it and stores a VIDEO record
     * with status QUEUED and progress 0. startDownload is what later begins transfers.
     */
    private fun initDownload(url: String, filename: String, fileExt: String) {
        val downloadTask = createDownloadTask(url,
            getDir(
                "downloads", Context.MODE_PRIVATE).absolutePath + "/" + filename + "." + fileExt)

        if (downloadTask != null) {
            Log.e(TAG, "${downloadTask.id}")
            val download = LocalDownloadMedia(
                id = downloadTask.id,
                filename = filename,
                extension = fileExt,
                fileType = DownloadType.VIDEO,
                status = DownloadStatus.QUEUED,
                progress = 0,
                timestamp = Calendar.getInstance().timeInMillis,
                serverId = 0,
                nameEn = "Myanmar",
                nameMm = "",
                thumbnailLandscape = "",
                url = url,
                expiredDate = "05 Nov 2020")

            // The record is keyed by downloadTask.id, which is the same id that updateStatusById
            // later receives from the listener.
            viewModel.insert(download)
        }
    }

    /**
     * Launches in a new CoroutineScope on Dispatchers.IO that is not tied to the activity, so
     * finishing the activity does not cancel the launched work.
     */
    private fun startDownload() {
        CoroutineScope(Dispatchers.IO).launch {
            SerialDownloadManager.getInstance(this@FileDownloaderActivity).startResume()
        }
    }

    /**
     * Single path for every listener status change; the id is the task id, which matches the
     * record id stored by initDownload.
     */
    private fun updateStatusById(id: Int, status: DownloadStatus) {
        viewModel.updateDownloadStatusById(id, status)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init(), because init reads binding.rvDownloads and the
        // three buttons from it.
        binding = ActivityFileDownloaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar(R.color.colorDefaultBackground)

        init()
    }
}
