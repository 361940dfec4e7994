/*
 * Downloads one file into an app-private directory with PRDownloader while running as a foreground
 * worker that shows a progress notification. doWork reads the URL, file name, extension, folder
 * and title from the input, and fails at once if the URL, name or extension is missing. It then
 * posts a "Preparing download..." value to LiveDataDownloadHelper and, unless the folder is
 * "updates", shows the first foreground notification. download registers the listeners, starts the
 * request and returns its id. doWork loops on PRDownloader.getStatus until the download leaves
 * RUNNING and PAUSED, then maps the final status to a WorkManager result.
 */
package com.velbeno.mizzimaapp.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velbeno.mizzimaapp.data.model.DownloadProgress
import com.velbeno.mizzimaapp.util.download.LiveDataDownloadHelper
import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Status
import java.util.Calendar

class DownloadQueueWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    companion object {
        private val TAG: String = DownloadQueueWorker::class.java.simpleName
        const val WORK_NAME = "com.velbeno.mizzimaapp.work.DownloadQueueWorker"
        const val KEY_INPUT_URL = "KEY_INPUT_URL"
        const val KEY_OUTPUT_FOLDER_NAME = "KEY_OUTPUT_FOLDER_NAME"
        const val KEY_OUTPUT_FILE_NAME = "KEY_OUTPUT_FILE_NAME"
        const val KEY_OUTPUT_FILE_EXTENSION = "KEY_OUTPUT_FILE_EXTENSION"
        const val KEY_NOTIFICATION_TITLE = "KEY_NOTIFICATION_TITLE"
    }

    /**
     * Returns the PRDownloader id of the started request, which doWork uses to poll the status.
     * Completion and errors are only logged here; the outcome is read back later through that id.
     */
    private fun download(
        title: String,
        inputUrl: String,
        fileName: String,
        fileExtension: String,
        folderName: String
    ): Int {

        // Time of the last progress notification update
        var timeInMillis: Long = 0

        val downloadRequest = PRDownloader.download(
            inputUrl,
            applicationContext.getDir(folderName, Context.MODE_PRIVATE).absolutePath,
            "$fileName.$fileExtension"
        )
            .build()

        downloadRequest.setOnStartOrResumeListener {
            Log.e(TAG, "OnStartOrResume")
        }

        downloadRequest.setOnPauseListener {
            Log.e(TAG, "OnPause")
        }

        downloadRequest.setOnCancelListener {
            Log.e(TAG, "OnCancel")
            // Clears the request's id when the download is cancelled.
            downloadRequest.downloadId = 0
        }

        downloadRequest.setOnProgressListener { progress ->

            val percent = ((progress.currentBytes.toDouble() / progress.totalBytes.toDouble()) * 100).toInt()
            val currentTime = Calendar.getInstance().timeInMillis

            // Limits notification updates to one every 800 ms but always lets 100% through.
            // Because timeInMillis starts at 0, the first progress callback always updates.
            if (percent == 100 || currentTime - timeInMillis >= 800) {
                timeInMillis = currentTime

                Log.e("Progress", "$percent %")

                // Send Update to Notification
                val notificationHelper = NotificationHelper(applicationContext)
                // This also runs for the "updates" folder, where doWork skipped the first
                // foreground call.
                setForegroundAsync(notificationHelper.createDownloadForegroundInfo(title, percent, id))
            }

        }

        return downloadRequest.start(object : OnDownloadListener {

            override fun onDownloadComplete() {

                Log.e(TAG, "Completed")
            }

            override fun onError(error: Error?) {
                Log.e(TAG, "Error - ${error?.serverErrorMessage}")
            }
        })
    }


    override suspend fun doWork(): Result {

        val inputUrl = inputData.getString(KEY_INPUT_URL) ?: return Result.failure()

        // A missing value, or one that is not a String, falls back to "downloads".
        val outputFolderName = if(inputData.hasKeyWithValueOfType(KEY_OUTPUT_FOLDER_NAME, String::class.java)) {
            inputData.getString(KEY_OUTPUT_FOLDER_NAME)
        } else {
            "downloads"
        }

        val outputFileName = inputData.getString(KEY_OUTPUT_FILE_NAME) ?: return Result.failure()
        val outputFileExtension =
            inputData.getString(KEY_OUTPUT_FILE_EXTENSION) ?: return Result.failure()

        val notificationTitle = inputData.getString(KEY_NOTIFICATION_TITLE) ?: "Mizzima"

        LiveDataDownloadHelper.updatePercentage(
            DownloadProgress(
                0,
                "Preparing download..."
            )
        )

        // Downloads into the "updates" folder start without the first foreground notification.
        if(outputFolderName != "updates") {
            val notificationHelper = NotificationHelper(applicationContext)
            setForeground(
                notificationHelper.createDownloadForegroundInfo(
                    notificationTitle,
                    0,
                    id
                )
            )
        }

        val downId = download(
            notificationTitle,
            inputUrl,
            outputFileName,
            outputFileExtension,
            outputFolderName ?: ""
        )

        // The loop body only logs. Each pass queries the status again without pausing, until the
        // download is neither RUNNING nor PAUSED.
        do {
            Log.e(TAG, "Still Working")
        } while(PRDownloader.getStatus(downId) == Status.RUNNING || PRDownloader.getStatus(downId) == Status.PAUSED)

        // FAILED maps to failure, while CANCELLED and COMPLETED both map to success; any other
        // status falls through to the final failure.
        if (PRDownloader.getStatus(downId) == Status.FAILED) {

            return Result.failure()
        } else if (PRDownloader.getStatus(downId) == Status.CANCELLED) {

            return Result.success()
        } else if (PRDownloader.getStatus(downId) == Status.COMPLETED) {

            return Result.success()
        }

        return Result.failure()
    }
}
