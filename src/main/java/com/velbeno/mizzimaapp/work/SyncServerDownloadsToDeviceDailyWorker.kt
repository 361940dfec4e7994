/*
 * Fetches this device's download list from the server and stores it in preferences, then queues
 * the next run for 4 AM. doWork calls syncServerDownloadsToDevice and then rescheduleWork, so the
 * next one-time request is queued only when syncing does not throw; any throwable ends the run
 * with failure and queues nothing. Runs are one-time requests chained under WORK_NAME rather than
 * a periodic request.
 */
package com.velbeno.mizzimaapp.work

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.DownloadRequest
import com.velbeno.mizzimaapp.data.model.ServerDownload
import com.velbeno.mizzimaapp.util.DeviceUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class SyncServerDownloadsToDeviceDailyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    companion object {
        const val WORK_NAME = "com.velbeno.mizzimaapp.work.SyncServerDownloadsToDeviceDailyWorker"
        const val GET_DOWNLOADS_PATH = "download_lists"
        private val TAG = SyncServerDownloadsToDeviceDailyWorker::class.java.simpleName
    }

    private val okHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .build()
        }

    /**
     * Read once when the worker is constructed and sent as the device identifier in the request
     * body.
     */
    private val deviceId = DeviceUtils.getDeviceAndroidId(context)

    private fun rescheduleWork() {
        val currentTime = Calendar.getInstance()
        val targetTime = Calendar.getInstance()
        targetTime.set(Calendar.HOUR_OF_DAY, 4) // Set the target hour to 4 AM
        targetTime.set(Calendar.MINUTE, 0)
        targetTime.set(Calendar.SECOND, 0)

        // If the target time has already passed today, set it to the next day
        if (targetTime.before(currentTime)) {
            targetTime.add(Calendar.HOUR_OF_DAY, 24)
        }

        // Delay in milliseconds until the next 4:00: at 22:30 the target moves to tomorrow and the
        // delay is 5.5 h = 19,800,000 ms; at 02:00 it is 2 h = 7,200,000 ms.
        val initialDelay = targetTime.timeInMillis - currentTime.timeInMillis

        // The next run waits for a connected network as well as for the delay.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val work = OneTimeWorkRequest.Builder(SyncServerDownloadsToDeviceDailyWorker::class.java)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .build()

        // This run is still unfinished under WORK_NAME, so the next run is appended after it.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            work
        )
    }

    private fun syncServerDownloadsToDevice() {
        // Request body with this device id, size 30 and null beforeData, serialized to JSON by
        // Gson.
        val downloadRequest = DownloadRequest(deviceId,0,0,0,0, size = 30, beforeData = null)
        val json = Gson().toJson(downloadRequest)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)

        // The bearer token comes from the access_token_key preference; the URL is the
        // api_end_point string resource with download_lists appended.
        val request = Request.Builder()
            .addHeader("Authorization", "Bearer ${PreferencesUtils.getValueString(applicationContext,
                "access_token_key")}")
            .addHeader("Content-Type", "application/json")
            .url(applicationContext.getString(R.string.api_end_point) + GET_DOWNLOADS_PATH)
            .post(body)
            .build()

        // Blocking call; network and timeout errors throw out to the catch in doWork.
        val response = okHttpClient.newCall(request).execute()
        // The body can be read only once, so it is kept as a string for both the log and the
        // parsing.
        val responseString = response?.body?.string()
        Log.d(TAG, "onResponse - Status: ${response?.code} Body: ${responseString}")
        // Non-2xx responses save nothing, yet the run still reschedules and reports success.
        if (response.isSuccessful && response?.body != null) {

            // the download list is the value of the last "data" field of the response
            val responseBody = responseString
                ?.substringAfterLast("{\"data\":")
                ?.dropLast(1)
            Log.e(TAG, responseBody ?: "")

            // The trimmed text, e.g. [{...}] cut from {"data":[{...}]} by dropping the final
            // brace, is parsed into a list of ServerDownload.
            val listType = object : TypeToken<List<ServerDownload>>() {}.type
            val downloadLists: MutableList<ServerDownload> = Gson().fromJson(responseBody, listType)

            Log.e(TAG, "${downloadLists.size}")
            // Stores the list under server_downloads_key, replacing the value saved by the
            // previous run.
            PreferencesUtils.save(applicationContext, "server_downloads_key", downloadLists)
        }
    }

    override suspend fun doWork(): Result {
        return try {
            Log.e(TAG, "Sync Starting!")
            syncServerDownloadsToDevice()
            // Reached only if syncing returned normally, including on a non-success HTTP status.
            rescheduleWork()
            Log.e(TAG, "Success!")
            Result.success()
        } catch (throwable: Throwable) {
            Log.e(TAG, "Error executing work: ${throwable.message}", throwable)
            Result.failure()
        }
    }
}
