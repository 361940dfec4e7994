// Stand-in for android-upload-service 4's multipart request (net.gotev.uploadservice.protocols.multipart), written for this build.
// Posts the form with OkHttp on a background thread (no service) and shows the configured notifications.
package net.gotev.uploadservice.protocols.multipart

import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.placeholders.Placeholder
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class MultipartUploadRequest(context: Context, private val serverUrl: String) {
    private val context = context.applicationContext
    private var method = "POST"
    private var maxRetries = 3
    private val headers = ArrayList<Pair<String, String>>()
    private val parameters = ArrayList<Pair<String, String>>()
    private val files = ArrayList<Pair<String, String>>()
    private var notificationConfig: ((context: Context, uploadId: String) -> UploadNotificationConfig)? = null

    fun setMethod(method: String) = apply { this.method = method.uppercase() }
    fun setBearerAuth(bearerToken: String) = addHeader("Authorization", "Bearer $bearerToken")
    fun addHeader(headerName: String, headerValue: String) = apply { headers += headerName to headerValue }
    fun addParameter(paramName: String, paramValue: String) = apply { parameters += paramName to paramValue }
    fun addFileToUpload(filePath: String, parameterName: String) = apply { files += parameterName to filePath }
    fun setMaxRetries(maxRetries: Int) = apply { this.maxRetries = maxRetries }
    fun setNotificationConfig(config: (context: Context, uploadId: String) -> UploadNotificationConfig) =
        apply { notificationConfig = config }

    /** Returns the upload id at once; the result shows only in the notifications and the log. */
    fun startUpload(): String {
        val uploadId = UUID.randomUUID().toString()
        // With no setNotificationConfig call, no notification is shown at all, whereas the library
        // falls back to a default notification config.
        val notifier = notificationConfig?.let { Notifier(context, uploadId, it(context, uploadId)) }
        // The upload runs on a daemon pool thread inside the app process rather than in the
        // library's foreground service, so it lasts only as long as the process.
        executor.execute { upload(uploadId, notifier) }
        return uploadId
    }

    override fun toString() = "MultipartUploadRequest(method=$method, url=$serverUrl, parameters=$parameters, files=$files)"

    private fun upload(uploadId: String, notifier: Notifier?) {
        notifier?.progress(0, 0)
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            parameters.forEach { (name, value) -> addFormDataPart(name, value) }
            files.forEach { (name, path) ->
                val file = File(path)
                val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
                addFormDataPart(name, file.name, file.asRequestBody(type.toMediaTypeOrNull()))
            }
        }.build()
        val request = Request.Builder().url(serverUrl)
            .apply { headers.forEach { (name, value) -> addHeader(name, value) } }
            .method(method, ProgressBody(form) { sent, total -> notifier?.progress(sent, total) })
            .build()
        var attempt = 0
        while (true) {
            if (stopped.remove(uploadId)) { notifier?.finish { cancelled }; break }
            val call = client.newCall(request)
            calls[uploadId] = call
            try {
                call.execute().use {
                    Log.i(TAG, "$uploadId: HTTP ${it.code}")
                    if (it.isSuccessful) notifier?.finish { success } else notifier?.finish { error }
                }
                break
            } catch (e: IOException) {
                Log.w(TAG, "$uploadId: attempt ${attempt + 1} failed", e)
                if (call.isCanceled()) { stopped.remove(uploadId); notifier?.finish { cancelled }; break }
                // A failed attempt is retried at once with no backoff wait, unlike the library's
                // retry policy; with maxRetries 3 that means at most four attempts (attempt 0 to
                // 3).
                if (attempt++ >= maxRetries) { notifier?.finish { error }; break }
            } finally {
                calls.remove(uploadId)
            }
        }
    }

    companion object {
        private const val TAG = "UploadService"
        private val client = OkHttpClient()
        private val executor = Executors.newCachedThreadPool { Thread(it, TAG).apply { isDaemon = true } }
        private val calls = ConcurrentHashMap<String, Call>()
        private val stopped = ConcurrentHashMap.newKeySet<String>()

        internal fun stopUpload(uploadId: String) {
            stopped += uploadId
            calls[uploadId]?.cancel()
        }
    }

    private class ProgressBody(private val body: RequestBody, private val onProgress: (Long, Long) -> Unit) : RequestBody() {
        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var sent = 0L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    sent += byteCount
                    onProgress(sent, total)
                }
            }.buffer()
            body.writeTo(counting)
            counting.flush()
        }
    }

    private class Notifier(private val context: Context, uploadId: String, private val config: UploadNotificationConfig) {
        private val id = uploadId.hashCode()
        private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        private var lastUpdate = 0L

        fun progress(sent: Long, total: Long) {
            val now = SystemClock.elapsedRealtime()
            if (sent != 0L && sent != total && now - lastUpdate < UploadServiceConfig.uploadProgressNotificationIntervalMillis) return
            lastUpdate = now
            show(config.progress, if (total > 0) (sent * 100 / total).toInt() else 0)
        }

        fun finish(status: UploadNotificationConfig.() -> UploadNotificationStatusConfig) = show(config.status(), null)

        private fun show(status: UploadNotificationStatusConfig, percent: Int?) {
            val builder = NotificationCompat.Builder(context, config.notificationChannelId)
                .setSmallIcon(status.iconResourceID)
                .setColor(status.iconColorResourceID)
                .setContentTitle(status.title)
                .setContentText(status.message.replace(Placeholder.Progress.toString(), "${percent ?: 100} %"))
                .setOnlyAlertOnce(true)
                .setOngoing(percent != null)
                .setAutoCancel(percent == null)
            if (percent != null) builder.setProgress(100, percent, false)
            else if (config.isRingToneEnabled) builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            status.actions.forEach { builder.addAction(it.icon, it.title, it.intent) }
            manager.notify(id, builder.build())
        }
    }
}
