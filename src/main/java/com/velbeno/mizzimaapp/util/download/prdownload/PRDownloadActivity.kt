/*
 * Runs one file download with PRDownloader, driven by a start button that starts, pauses or
 * resumes depending on downloadId and the downloader's reported status. The request's listeners
 * update the button text, the cancel button and the progress bar. downloadId is the shared state:
 * the value returned by start(), reset to zero on cancel, completion or error. onDestroy cancels
 * any download still active. A separate method queues the download as a WorkManager job through
 * DownloadHelper and logs its state.
 */
package com.velbeno.mizzimaapp.util.download.prdownload

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityPRDownloadBinding
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Status

class PRDownloadActivity : BaseActivity() {

    private lateinit var binding: ActivityPRDownloadBinding

    /**
     * Zero means no download is active; any other value is the id returned by start().
     */
    private var downloadId: Int = 0
    private var isDownloading: Boolean = false

    private val url = "https://files.example/video-list/1603801039321.mp4"

    private fun init() {

        binding.progressBar.apply {
            visibility = View.GONE
            isIndeterminate = false
        }

        binding.btnStartResume.setOnClickListener {
            // With a nonzero id whose status is neither RUNNING nor PAUSED, a tap does nothing.
            if (downloadId == 0) {
                // Setup Download
                initDownload(url)
            } else if (PRDownloader.getStatus(downloadId) == Status.RUNNING) {
                PRDownloader.pause(downloadId)
            } else if (PRDownloader.getStatus(downloadId) == Status.PAUSED) {
                PRDownloader.resume(downloadId)
            }
        }

        binding.btnCancel.setOnClickListener {
            PRDownloader.cancel(downloadId)
        }
    }

    private fun initDownload(url: String) {
        // Takes the text after the last slash as the file name, so this url gives
        // "1603801039321.mp4"; a url with no slash gives "download".
        val fileName = url.substringAfterLast('/', "download")
        val downloadRequestBuilder = PRDownloader.download(
            url,
            getDir("downloads", Context.MODE_PRIVATE).absolutePath,
            fileName
        )

        val downloadRequest = downloadRequestBuilder.build()

        downloadRequest.setOnStartOrResumeListener {
            Log.e(TAG, "OnStartOrResume")
            binding.btnStartResume.text = "Pause"
            binding.btnCancel.visibility = View.VISIBLE
        }

        downloadRequest.setOnPauseListener {
            Log.e(TAG, "OnPause")
            binding.btnStartResume.text = "Resume"
        }

        downloadRequest.setOnCancelListener {
            Log.e(TAG, "OnCancel")
            // Resetting to zero makes the next tap build a new request instead of calling resume.
            downloadId = 0
            binding.btnStartResume.text = "Start Again"
            binding.btnCancel.visibility = View.GONE
        }

        downloadRequest.setOnProgressListener {
            Log.e(TAG, it.toString())
            binding.progressBar.apply {
                // Max and progress both count bytes, so 5,000,000 of 20,000,000 bytes fills a
                // quarter of the bar.
                max = it.totalBytes.toInt()
                progress = it.currentBytes.toInt()
                visibility = View.VISIBLE
            }
        }

        // The returned id is what the button handlers and onDestroy use to pause, resume or
        // cancel.
        downloadId = downloadRequest.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                Log.e(TAG, "Completed")
                downloadId = 0
                binding.btnStartResume.text = "Start Again"
                binding.btnCancel.visibility = View.GONE
            }

            override fun onError(error: Error?) {
                // The error is nullable, so the safe call logs "null" when no error object is
                // passed.
                Log.e(TAG, "Error - " + error?.serverErrorMessage)
                downloadId = 0
                binding.btnStartResume.text = "Restart"
                binding.btnCancel.visibility = View.GONE
            }
        })
    }

    /**
     * Queues the download as a unique WorkManager job and logs its state.
     */
    private fun setupDownloadWorker(
        url: String,
        title: String,
        filename: String,
        fileExt: String
    ) {
        val downloadHelper = DownloadHelper()
        val downloadWorker =
            downloadHelper.buildQueueWorker(url, title, filename, fileExt, "downloads")
        val downloadWorkId = downloadWorker.id

        val instance = WorkManager.getInstance(this)
        // The unique name combines filename and extension; REPLACE cancels any job already queued
        // under that name and queues this one.
        instance.enqueueUniqueWork(
            "com.velbeno.mizzimaapp.work.DownloadWorker." + filename + "-" + fileExt,
            ExistingWorkPolicy.REPLACE,
            downloadWorker
        )

        val liveDataStatus = instance.getWorkInfoByIdLiveData(downloadWorkId)
        // The activity is the lifecycle owner, so the observer is removed when it is destroyed.
        liveDataStatus.observe(this, Observer {
            if (it != null) {
                if (it.state == WorkInfo.State.RUNNING) {
                    Log.e(TAG, "Download Running...")

                } else if (it.state.isFinished) {
                    Log.e(TAG, "Download Completed")
                } else
                    Log.e(TAG, it.state.name)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPRDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // Cancels only when a download is active.
        if (downloadId != 0) {
            PRDownloader.cancel(downloadId)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The class's simple name, used as the log tag.
         */
        val TAG = PRDownloadActivity::class.java.simpleName
    }
}
