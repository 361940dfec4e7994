/*
 * Sends one authenticated POST to the server's delete-all-downloads endpoint as background work,
 * and reports success only when the HTTP status is in the 2xx range. doWork reads the bearer token
 * from the input data and passes it to deleteAllDownloadsOnServer. That method serializes a
 * DownloadRequest with Gson, posts it and throws on a non-2xx reply. doWork catches every
 * throwable and turns it into Result.failure, so WorkManager does not retry the work.
 */
package com.velbeno.mizzimaapp.work

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.DownloadRequest
import com.velbeno.mizzimaapp.util.DeviceUtils
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

class DeleteAllDownloadsOnServerWorker(context: Context, parameters: WorkerParameters) :
    androidx.work.CoroutineWorker(context, parameters) {
    companion object {
        private val TAG: String = DeleteAllDownloadsOnServerWorker::class.java.simpleName

        const val WORK_NAME = "com.velbeno.mizzimaapp.work.DeleteAllDownloadsOnServerWorker"
        const val KEY_TOKEN = "KEY_TOKEN"

        /**
         * Appended directly to the api_end_point string resource, so that resource must end with a
         * path separator for the URL to be well formed.
         */
        const val DELETE_ALL_DOWNLOADS_PATH = "download_delete_all"
    }

    /**
     * Built lazily on first use and has no token-refresh interceptor, so the token given in the
     * input is sent exactly as received.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES).build()
    }

    /**
     * Read once when the worker is constructed and placed in the request body as the device
     * identifier.
     */
    private val deviceId: String = DeviceUtils.getDeviceAndroidId(context)

    private fun deleteAllDownloadsOnServer(token: String) {

        // Only the device id varies between calls; every other field is a fixed constant whose
        // meaning is defined by DownloadRequest.
        val downloadBookRequest = DownloadRequest(
            deviceId,
            0,
            0,
            0,
            0,
            30,
            null
        )


        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = Gson().toJson(
            downloadBookRequest
        ).toRequestBody(mediaType)

        val request: Request = Request.Builder()
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Content-Type", "application/json")
            .url(applicationContext.getString(R.string.api_end_point) + DELETE_ALL_DOWNLOADS_PATH)
            .post(body)
            .build()

        // execute() blocks until the reply arrives or a timeout throws, and doWork catches that
        // exception.
        val response = okHttpClient.newCall(request).execute()
        // The body stream is read here for logging, so it is already consumed by the time the
        // status is checked.
        Log.d(TAG, "onResponse - Status: ${response?.code} Body: ${response?.body?.string()}")
        if (!response.isSuccessful) {
            throw IOException("Unexpected HTTP status ${response.code}")
        }
    }

    override suspend fun doWork(): Result {
        return try {
            Log.e(TAG, "Deleting all downloads!")

            val token = inputData.getString(KEY_TOKEN)

            deleteAllDownloadsOnServer(token ?: "")
            Log.e(TAG, "Success!")

            Result.success()
        } catch (throwable: Throwable) {

            Log.e(TAG, "Error executing work: ${throwable.message}", throwable)
            Result.failure()
        }
    }
}
