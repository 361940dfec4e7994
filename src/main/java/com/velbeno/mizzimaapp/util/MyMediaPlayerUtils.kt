/*
 * Provides ExoPlayer media sources for HLS streams and for local files. It also reads the
 * app-private downloads folder into a DownloadCollection of models with matching titles. readFile
 * copies a downloaded file without its leading 32 bytes into a temp file and returns that path.
 * The methods share no state, and each can be called on its own.
 */
package com.velbeno.mizzimaapp.util

import android.content.Context
import android.net.Uri
import android.util.Log
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.DownloadCollection
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.test.TestVideoPlayerActivity
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object MyMediaPlayerUtils {
    fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            context.getString(R.string.user_agent_string)
        )
        // The URI must point at an HLS playlist. The user agent comes from the user_agent_string
        // resource.
        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    fun buildMediaSourceFromFile(uri: Uri): MediaSource {
        Log.e("offline", "offline")
        val dataSpec = DataSpec(uri)
        val fileDataSource = FileDataSource()
        try {
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            e.printStackTrace()
        }
        // This factory hands back the same FileDataSource instance, already opened above, every
        // time it is asked.
        val factory = DataSource.Factory { fileDataSource }
        return ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
    }

    fun loadDownloads(context: Context): DownloadCollection {
        val downloads = ArrayList<LocalDownloadMedia>()
        val titles = ArrayList<String>()
        // getDir creates the folder if it is missing. listFiles returns null if the folder cannot
        // be read, and then an empty collection is returned.
        val folder = context.getDir("downloads", Context.MODE_PRIVATE)
        val files = folder.listFiles()
        if (files != null) {
            Log.d("Files", "Size: " + files.size)
            // The loop variable is the index, and that index is the first argument passed to
            // LocalDownloadMedia.
            for (file in files.indices) {
                Log.d("Files", "FileName:" + files[file].name)

                // Only the exact lowercase extension mp3 counts as audio. Anything else, including
                // no extension, counts as video.
                val type = if (files[file].extension == "mp3") DownloadType.AUDIO else DownloadType.VIDEO
                val downloadModel = LocalDownloadMedia(
                    file,
                    files[file].nameWithoutExtension,
                    files[file].extension,
                    type,
                    DownloadStatus.COMPLETED
                )
                // Duplicates are judged by LocalDownloadMedia equality. Inserting at index 0
                // reverses the listing order and keeps titles parallel to downloads.
                if (!downloads.contains(downloadModel)) {
                    // For "aSEPTitleSEPb", where SEP is the separator, the title is "Title". With
                    // one separator, "aSEPb" gives "a". With none, the whole name is kept.
                    downloads.add(0, downloadModel)
                    // the title sits between the "cppgaewszb" separators in the file name
                    titles.add(0, files[file].nameWithoutExtension.substringBeforeLast("cppgaewszb").substringAfterLast("cppgaewszb"))
                }
            }
        }

        return DownloadCollection(downloads, titles)
    }

    /**
     * Returns the temp file's path, or an empty string if the source cannot be opened or any read
     * or write fails.
     */
    fun readFile(filePath: String, tempFile: File): String {
        var oFIS: FileInputStream? = null
        var oFOS: FileOutputStream? = null

        // Whether the file exists is only logged. A missing file shows up later as
        // FileNotFoundException.
        if(File(filePath).exists()) {
            Log.e(TestVideoPlayerActivity.TAG, "Downloaded File Exist :: $filePath" )
        } else {
            Log.e(TestVideoPlayerActivity.TAG, "Downloaded File Not Exist :: $filePath" )
        }

        try {
            oFIS = FileInputStream(File(filePath))
            oFOS = FileOutputStream(tempFile)

            // The copy uses a 100 KiB buffer.
            val buffer = ByteArray(100 * 1024)
            val offset = 32

            var i: Int
            // copy the file without its first 32 bytes
            oFIS.skip(offset.toLong())

            // read returns -1 at the end of the file, and each write covers only the i bytes
            // actually read. For example, 250 KiB left after the skip is copied as 100, 100 and 50
            // KiB.
            while (oFIS.read(buffer, 0, buffer.size).also { i = it } != -1) {
                oFOS.write(buffer, 0, i)
            }

            // The finally block still runs after this return, so both streams are closed before
            // the path reaches the caller.
            return tempFile.absolutePath

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        } finally {
            // A null here means that stream was never opened because an earlier step threw.
            oFIS?.close()
            oFOS?.close()
        }
    }
}
