/*
 * Starts a download of a single video when the user picks a quality label. The label is logged,
 * sent to analytics and mapped to the HD or mid URL as in the series handler. The button is then
 * relabelled and disabled before the activity's download call.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.util.Log
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.download.DownloadType

class VideoQualitySelectedHandler(private val activity: VideoDetailsActivity): Function1<String, Unit> {
    override fun invoke(selectedKeyword: String) {
        Log.e(VideoDetailsActivity.TAG, selectedKeyword)
        Analytics.onSelectQualityForVideoDownload(activity,selectedKeyword)
        val checkStreamResult = activity.videoViewModel.checkStreamResult
        val selectedQuality = selectedKeyword.substringAfterLast("MB","").trim()
        val selectedLink = if (selectedQuality == "HD") checkStreamResult.downloadUrl else checkStreamResult.midDownloadUrl

        activity.binding.btnDownload.text = activity.getString(R.string.downloading)
        activity.binding.btnDownload.isEnabled = false

        activity.showMessage("Download Starting...")

        // Single videos pass their own id and titles, with 0 or empty strings in every season and
        // episode field.
        activity.downloadVideo(selectedLink, activity.videoDetails.id, activity.videoDetails.titleEn, activity.videoDetails.titleMy, 0, "", 0, "", "", DownloadType.VIDEO)
    }
}
