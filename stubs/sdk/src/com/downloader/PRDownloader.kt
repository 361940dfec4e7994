// Stand-in for the PRDownloader library (com.downloader), written for this build: no registry serves it.
// Downloads over HTTP with OkHttp on a background thread and reports on the main looper; state lives in memory only.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps every request in memory for the life of the process under ids counted from 1. As a result,
 * a request is never dropped from the map, and the same url, folder and file name get a fresh id
 * each time. PRDownloader instead derives the id from those three values and can resume from its
 * database after a restart.
 */
enum class Status { QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN }

/**
 * Carries only the server message, while PRDownloader's Error also tells server errors apart from
 * connection errors.
 */
class Error(val serverErrorMessage: String?)

data class Progress(val currentBytes: Long, val totalBytes: Long)

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

fun interface OnStartOrResumeListener { fun onStartOrResume() }
fun interface OnPauseListener { fun onPause() }
fun interface OnCancelListener { fun onCancel() }
fun interface OnProgressListener { fun onProgress(progress: Progress) }

/** Only the timeouts are used; there is no download database, so setDatabaseEnabled is accepted and ignored. */
class PRDownloaderConfig private constructor(val connectTimeout: Int, val readTimeout: Int) {
    class Builder {
        private var connectTimeout = 20_000
        private var readTimeout = 20_000
        fun setDatabaseEnabled(enabled: Boolean) = this
        fun setConnectTimeout(millis: Int) = apply { connectTimeout = millis }
        fun setReadTimeout(millis: Int) = apply { readTimeout = millis }
        fun build() = PRDownloaderConfig(connectTimeout, readTimeout)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

/** Usable without initialize (default timeouts). Ids start at 1; an unknown id reports UNKNOWN. */
object PRDownloader {
    private val ids = AtomicInteger()
    private val requests = ConcurrentHashMap<Int, DownloadRequest>()
    internal val executor = Executors.newCachedThreadPool { Thread(it, "PRDownloader").apply { isDaemon = true } }
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    @Volatile internal var client = clientFor(PRDownloaderConfig.newBuilder().build())

    private fun clientFor(config: PRDownloaderConfig) = OkHttpClient.Builder()
        .connectTimeout(config.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(config.readTimeout.toLong(), TimeUnit.MILLISECONDS)
        .build()

    fun initialize(context: Context, config: PRDownloaderConfig) {
        client = clientFor(config)
    }

    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)

    fun getStatus(downloadId: Int): Status = requests[downloadId]?.status ?: Status.UNKNOWN

    fun pause(downloadId: Int) { requests[downloadId]?.pause() }

    fun resume(downloadId: Int) { requests[downloadId]?.resume() }

    fun cancel(downloadId: Int) { requests[downloadId]?.cancel() }

    internal fun register(request: DownloadRequest): Int = ids.incrementAndGet().also { requests[it] = request }
}

/**
 * Takes no tag, priority, headers or per-request timeouts, which PRDownloader's builder offers, so
 * every request uses the client last set by initialize.
 */
class DownloadRequestBuilder internal constructor(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build() = DownloadRequest(url, dirPath, fileName)
}

/** Ends in COMPLETED, FAILED or CANCELLED; a resumed download continues with an HTTP Range request. */
class DownloadRequest internal constructor(private val url: String, private val dirPath: String, private val fileName: String) {
    var downloadId = 0
    @Volatile internal var status = Status.QUEUED
        private set
    private val lock = Any()
    private var active = false
    private var downloaded = 0L
    private var total = -1L
    private var listener: OnDownloadListener? = null
    private var onStartOrResume: OnStartOrResumeListener? = null
    private var onPause: OnPauseListener? = null
    private var onCancel: OnCancelListener? = null
    private var onProgress: OnProgressListener? = null

    fun setOnStartOrResumeListener(l: OnStartOrResumeListener) = apply { onStartOrResume = l }
    fun setOnPauseListener(l: OnPauseListener) = apply { onPause = l }
    fun setOnCancelListener(l: OnCancelListener) = apply { onCancel = l }
    fun setOnProgressListener(l: OnProgressListener) = apply { onProgress = l }

    fun start(listener: OnDownloadListener): Int {
        this.listener = listener
        downloadId = PRDownloader.register(this)
        synchronized(lock) { status = Status.RUNNING; launch() }
        return downloadId
    }

    internal fun pause() { synchronized(lock) { if (status == Status.RUNNING) status = Status.PAUSED } }

    internal fun resume() {
        synchronized(lock) {
            if (status != Status.PAUSED) return
            status = Status.RUNNING
            if (!active) launch()
        }
    }

    internal fun cancel() {
        synchronized(lock) {
            if (status != Status.RUNNING && status != Status.PAUSED) return
            status = Status.CANCELLED
            if (!active) finishCancel()
        }
    }

    private fun launch() {
        active = true
        PRDownloader.executor.execute { run() }
    }

    private fun post(block: () -> Unit) { PRDownloader.mainHandler.post(block) }

    private fun postProgress() {
        val progress = Progress(downloaded, total)
        post { onProgress?.onProgress(progress) }
    }

    private fun finishCancel() {
        File(dirPath, fileName).delete()
        downloaded = 0
        post { onCancel?.onCancel() }
    }

    private fun run() {
        post { onStartOrResume?.onStartOrResume() }
        var error: Error? = null
        var eof = false
        try {
            val file = File(dirPath, fileName).also { it.parentFile?.mkdirs() }
            val request = Request.Builder().url(url)
                .apply { if (downloaded > 0) header("Range", "bytes=$downloaded-") }.build()
            PRDownloader.client.newCall(request).execute().use { response ->
                val body = response.body!!
                if (!response.isSuccessful) {
                    error = Error(body.string())
                    return@use
                }
                if (response.code != 206) downloaded = 0
                total = body.contentLength().let { if (it < 0) -1 else downloaded + it }
                FileOutputStream(file, downloaded > 0).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var lastReport = 0L
                    while (status == Status.RUNNING) {
                        val n = input.read(buffer)
                        if (n < 0) { eof = true; break }
                        out.write(buffer, 0, n)
                        downloaded += n
                        val now = SystemClock.uptimeMillis()
                        if (now - lastReport >= 100) { lastReport = now; postProgress() }
                    }
                }
            }
        } catch (e: Exception) {
            error = Error(e.message)
        }
        val err = error
        synchronized(lock) {
            active = false
            when {
                status == Status.CANCELLED -> finishCancel()
                err != null -> { status = Status.FAILED; post { listener?.onError(err) } }
                eof -> {
                    status = Status.COMPLETED
                    if (total < 0) total = downloaded
                    postProgress()
                    post { listener?.onDownloadComplete() }
                }
                status == Status.PAUSED -> post { onPause?.onPause() }
                else -> launch() // resumed while this run was winding down
            }
        }
    }
}
