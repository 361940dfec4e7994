/*
 * Builds WorkManager one-time download requests and encodes download ids into file name strings.
 * Both builders pack the same five input values under fixed keys and require a connected network;
 * they differ only in the worker class they run. Each name is the DownloadType name followed by
 * tagged ids, and each getter recovers an id by cutting at its own tags, so a getter only parses
 * names from the matching generator.
 */
package com.velbeno.mizzimaapp.util.download

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

import com.velbeno.mizzimaapp.work.DownloadQueueWorker
import com.velbeno.mizzimaapp.work.DownloadWorker

class DownloadHelper {

    private val TAG: String = DownloadHelper::class.java.simpleName

    /**
     * Builds a request run by DownloadQueueWorker; buildWorker below is identical except that it
     * runs DownloadWorker.
     */
    fun buildQueueWorker(
        url: String,
        title: String,
        filename: String,
        fileExt: String,
        folder: String,
    ): OneTimeWorkRequest {
        // The work is held until any network connection is available, not only an unmetered one.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        return OneTimeWorkRequest.Builder(DownloadQueueWorker::class.java).apply {
            // These key strings are the only link to the worker's input, so a change must be made
            // in both builders and wherever the Data is read.
            setInputData(
                Data.Builder()
                    .apply {
                        putString("KEY_INPUT_URL", url)
                        putString("KEY_OUTPUT_FILE_NAME", filename)
                        putString("KEY_OUTPUT_FILE_EXTENSION", fileExt)
                        putString("KEY_OUTPUT_FOLDER_NAME", folder)
                        putString("KEY_NOTIFICATION_TITLE", title)
                    }.build()
            )
            setConstraints(constraints)
        }.build()
    }

    fun buildWorker(
        url: String,
        title: String,
        filename: String,
        fileExt: String,
        folder: String,
    ): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        return OneTimeWorkRequest.Builder(DownloadWorker::class.java).apply {
            setInputData(
                Data.Builder()
                    .apply {
                        putString("KEY_INPUT_URL", url)
                        putString("KEY_OUTPUT_FILE_NAME", filename)
                        putString("KEY_OUTPUT_FILE_EXTENSION", fileExt)
                        putString("KEY_OUTPUT_FOLDER_NAME", folder)
                        putString("KEY_NOTIFICATION_TITLE", title)
                    }.build()
            )
            setConstraints(constraints)
        }.build()
    }

    //=========================================================
    //  PDF
    //=========================================================
    private val pdfIdQuery = "pdfId_"
    /**
     * Example: PDF with magazineId 12 gives "PDFpdfId_12".
     */
    fun generatePDFDownloadFileName(
        magazineId: Int, type: DownloadType
    ) = type.toString() + pdfIdQuery + magazineId

    /**
     * Takes the text after the last tag, falls back to "0" when the tag is absent, and throws
     * NumberFormatException on a non-numeric remainder.
     */
    fun getPdfId(raw: String) = raw.substringAfterLast(pdfIdQuery, "0").toInt()




    //=========================================================
    //  VIDEOS
    //=========================================================
    private val contentIdQuery = "contentId_"
    private val contentTitleQuery = "contentTitle_"
    private val translation = "_translation_"
    private val seasonIdQuery = "seasonId_"
    private val seasonTitleQuery = "seasonTitle_"
    private val episodeIdQuery = "episodeId_"
    private val episodeTitleQuery = "episodeTitle_"
    /**
     * Example: contentId 5 with VIDEO and the default ids gives
     * "VIDEOcontentId_5seasonId_0episodeId_0"; season and episode are always written, even when
     * zero.
     */
    fun generateVideoDownloadFileName(
        contentId: Int,
        seasonId: Int = 0,
        episodeId: Int = 0,
        type: DownloadType
    ) =
        type.toString() + contentIdQuery + contentId + seasonIdQuery + seasonId + episodeIdQuery + episodeId


    /**
     * For that example, the text after "contentId_" is "5seasonId_0episodeId_0", which is cut
     * before "seasonId_" to "5".
     */
    fun getContentId(raw: String) =
        raw.substringAfterLast(contentIdQuery, "0").substringBefore(seasonIdQuery, "0").toInt()

    fun getSeasonId(raw: String) =
        raw.substringAfterLast(seasonIdQuery, "0").substringBefore(episodeIdQuery, "0").toInt()

    /**
     * This works without a second cut because the episode id is the last segment of the name.
     */
    fun getEpisodeId(raw: String) = raw.substringAfterLast(episodeIdQuery, "0").toInt()


    //-------------------------------------------------------
    //  get type
    //-------------------------------------------------------
    fun getType(raw:String) = DownloadType.valueOf(raw.substringBefore(contentIdQuery))


    //=========================================================
    //  AUDIO PodCastEpisode
    //=========================================================
    private val podCastEpisodeIdQuery = "podCastEpisodeId_"
    /**
     * Example: AUDIO with id 7 gives "AUDIOpodCastEpisodeId_7", which getPodCastEpisodeId reads
     * back as 7.
     */
    fun generatePodCastEpisodeDownloadFileName(
        podCastId: Int,
        type: DownloadType
    ) = type.toString() + podCastEpisodeIdQuery + podCastId

    fun getPodCastEpisodeId(raw: String): Int = raw.substringAfterLast(podCastEpisodeIdQuery, "0").toInt()

}
