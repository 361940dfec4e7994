/*
 * Starts a download for one episode of a series once the user picks a quality label. The label is
 * logged and sent to analytics, then mapped to a URL from the view model's stream check. The
 * episode row is marked as downloading, and the season and episode details go to the activity's
 * download call.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.util.Log
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.download.DownloadType

class SeriesQualitySelectedHandler(
    private val activity: VideoDetailsActivity,
    private val position: Int,
    private val episodeId: Int
) : Function1<String, Unit> {
    override fun invoke(selectedKeyword: String) {
        Log.e(VideoDetailsActivity.TAG, selectedKeyword)
        Analytics.onSelectQualityForVideoDownload(activity, selectedKeyword)
        val checkStreamResult = activity.videoViewModel.checkStreamResult
        // Takes the trimmed text after the last "MB". For example "450 MB HD" gives "HD" and so
        // the HD URL, while a label without "MB" gives "" and the mid URL.
        val selectedQuality = selectedKeyword.substringAfterLast("MB", "").trim()
        val selectedLink = if (selectedQuality == "HD")
            checkStreamResult.downloadUrl
        else
            checkStreamResult.midDownloadUrl
        activity.showMessage("Download Starting...")
        Log.e(VideoDetailsActivity.TAG, position.toString())
        val episode = activity.videoDetails.seasons[activity.selectedSeason].episodes[position]

        // The flag is set before the row is refreshed, with the episode passed as payload, so the
        // row redraws in its downloading state.
        episode.downloading = true
        activity.episodeAdapter.notifyItemChanged(position, episode)

        // Series downloads pass 0 as the video id and are identified by season id, season number
        // and episode id.
        activity.downloadVideo(
            selectedLink,
            0,
            activity.videoDetails.titleEn,
            activity.videoDetails.titleMy,
            activity.videoDetails.seasons[activity.selectedSeason].id,
            activity.videoDetails.seasons[activity.selectedSeason].seasonNumber.toString(),
            episodeId,
            activity.videoDetails.seasons[activity.selectedSeason].episodes[position].titleEn,
            activity.videoDetails.seasons[activity.selectedSeason].episodes[position].titleMy,
            DownloadType.SERIES
        )
    }
}
