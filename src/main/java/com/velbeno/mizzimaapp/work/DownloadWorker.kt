/*
 * Downloads one file from a URL given in the work input into app-private storage, copying it in 1
 * KB chunks and publishing DownloadProgress values through LiveDataDownloadHelper. doWork checks
 * the input keys, posts an initial progress value, and for visible downloads promotes the worker
 * to the foreground with a notification before calling download. Folders named updates, pdf_cache
 * and pdf_encrypt are downloaded silently: they get LiveData progress but no notification.
 */
package com.velbeno.mizzimaapp.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velbeno.mizzimaapp.data.model.DownloadProgress
import com.velbeno.mizzimaapp.util.download.LiveDataDownloadHelper
import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Calendar

class DownloadWorker(context: Context, parameters: WorkerParameters)
    : CoroutineWorker(context, parameters) {

    companion object {
        const val WORK_NAME = "com.velbeno.mizzimaapp.work.DownloadWorker"
        const val KEY_INPUT_URL = "KEY_INPUT_URL"
        const val KEY_OUTPUT_FOLDER_NAME = "KEY_OUTPUT_FOLDER_NAME"
        const val KEY_OUTPUT_FILE_NAME = "KEY_OUTPUT_FILE_NAME"
        const val KEY_OUTPUT_FILE_EXTENSION = "KEY_OUTPUT_FILE_EXTENSION"
        const val KEY_NOTIFICATION_TITLE = "KEY_NOTIFICATION_TITLE"
    }

    override suspend fun doWork(): Result {
        val inputUrl = inputData.getString(KEY_INPUT_URL) ?: return Result.failure()
        // A missing or non-string folder value falls back to downloads; the value stays nullable
        // in type, hence the ?: "" when it is passed on.
        val outputFolderName = if (inputData.hasKeyWithValueOfType(KEY_OUTPUT_FOLDER_NAME, String::class.java)) inputData.getString(KEY_OUTPUT_FOLDER_NAME) else "downloads"
        val outputFileName = inputData.getString(KEY_OUTPUT_FILE_NAME) ?: return Result.failure()
        val outputFileExtension = inputData.getString(KEY_OUTPUT_FILE_EXTENSION) ?: return Result.failure()
        val notificationTitle = inputData.getString(KEY_NOTIFICATION_TITLE) ?:"Mizzima"

        val progress = DownloadProgress(0, "Preparing download...")
        LiveDataDownloadHelper.updatePercentage(progress)
        // Only visible downloads call setForeground, and it happens before the transfer so the
        // notification starts at 0%.
        if(outputFolderName != "updates" && outputFolderName != "pdf_cache" && outputFolderName != "pdf_encrypt") {
            val notificationHelper = NotificationHelper(applicationContext)
            val downloadForegroundInfo = notificationHelper.createDownloadForegroundInfo(notificationTitle,0, id)
            setForeground(downloadForegroundInfo)
        }
        // Errors inside download are logged there and rethrown, so a failed download returns failure.
        try {
            download(notificationTitle,inputUrl,outputFileName,outputFileExtension, outputFolderName ?: "")
        } catch (e: Exception) {
            return Result.failure()
        }

        return Result.success()
    }

    /**
     * Writes the body to folderName/fileName.fileExtension, replacing any existing file.
     */
    private fun download(notificationTitle: String, fileUrl: String, fileName:String, fileExtension:String,folderName:String) {
        val url = URL(fileUrl)
        try {
            val connection = url.openConnection()
            connection.connect()
            // contentLength is -1 when the server sends no length; the loop then only copies bytes
            // and posts no progress, not even 100%.
            val fileLength = connection.contentLength
            Log.e("File Size", fileLength.toString())

            val input = BufferedInputStream(url.openStream(), 8192)

            var downloadFile: File? = null
            // updates files go to a subfolder of filesDir created on demand; every other folder
            // goes to Context.getDir, which creates its private directory if missing.
            if(folderName == "updates") {
                val applicationFilesDir = applicationContext.getFilesDir()
                val absolutePath = applicationFilesDir.getAbsolutePath() + File.separator + folderName
                val directory = File(absolutePath)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                downloadFile = File(directory, "$fileName.$fileExtension")
            } else {
                val directory = applicationContext.getDir(folderName, Context.MODE_PRIVATE)
                downloadFile = File(directory, "$fileName.$fileExtension")
            }

            val outputFileStream = FileOutputStream(downloadFile)
            val data = ByteArray(1024)
            var total = 0L
            var progress = 0
            var lastUpdateTime:Long = 0
            var count=  input.read(data)
            while (count != -1) {
                total += count.toLong()
                outputFileStream.write(data, 0, count)
                if (fileLength > 0) { // only if total length is known
                    // Integer percentage of bytes written so far, e.g. 1024 of 2000 bytes gives
                    // 102400 / 2000 = 51.
                    val percentage = ((total * 100) / fileLength).toInt()

                    val currentTime = Calendar.getInstance().timeInMillis

                    // throttle progress updates to one every 800 ms, except at completion
                    if (percentage != 100 && ((currentTime - lastUpdateTime) < 800)) {
                        // The next chunk must be read before continue, or the loop would repeat
                        // with the same count forever.
                        count = input.read(data)
                        continue
                    }
                    lastUpdateTime = currentTime
                    progress = percentage

                    Log.e("Progress","$progress %")

                    var progressData: DownloadProgress
                    // The message follows the percentage: 0 is starting, 100 is completed,
                    // anything else is in progress.
                    progressData =  if (progress == 0) {
                        DownloadProgress(progress, "Starting download...")
                    } else if (progress == 100) {
                            DownloadProgress(progress, "Download Completed")
                    } else {
                        DownloadProgress(progress, "Downloading...")
                    }

                    LiveDataDownloadHelper.updatePercentage(progressData)
                    // Silent folders stop after the LiveData update; the read is done here because
                    // continue skips the read at the end of the loop.
                    if(folderName == "updates" || folderName == "pdf_cache" || folderName == "pdf_encrypt") {
                        count = input.read(data)
                        continue
                    }
                    val notificationHelper = NotificationHelper(applicationContext)
                    val downloadForegroundInfo =
                        notificationHelper.createDownloadForegroundInfo(notificationTitle, progress, id)
                    // The non-suspending setForegroundAsync is used because download is not a
                    // suspend function.
                    setForegroundAsync(downloadForegroundInfo)
                }
                count = input.read(data)
            }

            //Flush and close the streams
            outputFileStream.flush()
            outputFileStream.close()
            input.close()


        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing lets doWork turn any error into Result.failure.
            throw e
        }
    }
}
