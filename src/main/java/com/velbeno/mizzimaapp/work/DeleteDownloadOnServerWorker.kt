/*
 * Asks the server to delete one download, identified by an id taken from the work input, as
 * background work. doWork reads KEY_DOWNLOAD_ID and calls deleteDownloadOnServer, which builds
 * download/<id>/delete on the API base URL and executes it with the stored access token.
 * Result.success is returned whenever no exception is thrown, whatever the HTTP status, and any
 * throwable yields Result.failure.
 */
package com.velbeno.mizzimaapp.work

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.network.RefreshTokenInterceptor
import com.velbeno.mizzimaapp.util.PreferencesUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class DeleteDownloadOnServerWorker(context: Context, parameters: WorkerParameters) :
    androidx.work.CoroutineWorker(context, parameters) {
    companion object {
        private val TAG: String = DeleteDownloadOnServerWorker::class.java.simpleName

        const val WORK_NAME = "com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker"
        const val KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID"

        const val DELETE_DOWNLOAD_PATH_HEAD = "download/"
        const val DELETE_DOWNLOAD_PATH_TAIL = "/delete"
    }

    /**
     * Unlike the delete-all worker, this client carries a RefreshTokenInterceptor built from the
     * worker's context.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES)
            .addInterceptor(RefreshTokenInterceptor(context)).build()
    }

    private fun deleteDownloadOnServer(downloadId: Int) {

        // No method is set, so OkHttp sends a GET. For example, downloadId 42 produces
        // download/42/delete after the base URL.
        val request: Request = Request.Builder()
            .addHeader("Authorization", "Bearer ".plus(PreferencesUtils.getValueString(applicationContext, "access_token_key")))
            .addHeader("Content-Type", "application/json")
            .url(applicationContext.getString(R.string.api_end_point) + DELETE_DOWNLOAD_PATH_HEAD + downloadId + DELETE_DOWNLOAD_PATH_TAIL)
            .build()

        val response = okHttpClient.newCall(request).execute()
        Log.d(TAG, "onResponse - Status: ${response?.code} Body: ${response?.body?.string()}")
    }

    override suspend fun doWork(): Result {
        return try {
            // When the key is absent this falls back to 0, and 0 is still sent as the id.
            val downloadId = inputData.getInt(KEY_DOWNLOAD_ID, 0)

            Log.e(TAG, "Deleting download id : $downloadId")

            deleteDownloadOnServer(downloadId)
            Log.e(TAG, "Success!")

            Result.success()
        } catch (throwable: Throwable) {

            Log.e(TAG, "Error executing work: ${throwable.message}", throwable)
            Result.failure()
        }
    }
}
