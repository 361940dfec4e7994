/*
 * Keeps the details screen's download button in step with a download's status as new records are
 * emitted. Queued, running and paused states set a label and swap in an empty click listener, so
 * taps do nothing. Cancelled and completed states re-enable the button and restore an action.
 * Offline playback takes its file name and titles from the record given at construction, not from
 * the emitted one.
 */
package com.velbeno.mizzimaapp.ui.activity

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.download.DownloadStatus

class VideoDownloadObserver(
    private val verifiedDownload: LocalDownloadMedia,
    private val activity: VideoDetailsActivity
) : Function1<LocalDownloadMedia?, Unit> {

    override fun invoke(download: LocalDownloadMedia?) {
        // Reads the status of the emitted value; a null value or unlisted statuses leave the
        // button unchanged.
        when (download?.status) {
            DownloadStatus.QUEUED -> {
                activity.binding.btnDownload.text = activity.getString(R.string.in_queue)
                activity.binding.btnDownload.setOnClickListener { }
            }
            DownloadStatus.RUNNING -> {
                activity.binding.btnDownload.text = activity.getString(R.string.downloading)
                activity.binding.btnDownload.setOnClickListener { }
            }
            DownloadStatus.PAUSED -> {
                activity.binding.btnDownload.text = activity.getString(R.string.download_paused)
                activity.binding.btnDownload.setOnClickListener { }
            }
            DownloadStatus.CANCELLED -> {
                activity.binding.btnDownload.text = activity.getString(R.string.download)
                // The button is re-enabled here because the quality handler disables it when a
                // download starts.
                activity.binding.btnDownload.isEnabled = true
                activity.binding.btnDownload.setOnClickListener { activity.videoDownloadClick() }
            }
            DownloadStatus.COMPLETED -> {
                activity.binding.btnDownload.text = activity.getString(R.string.play_offline)
                activity.binding.btnDownload.isEnabled = true
                activity.binding.btnDownload.setOnClickListener {
                    // The playable source is filename, a dot, then extension. For example "abc"
                    // and "mp4" give "abc.mp4".
                    val source = verifiedDownload.filename+"."+verifiedDownload.extension
                    // Only the exact preference value "English" picks nameEn; any other value
                    // picks nameMm.
                    activity.goToOfflineVideoPlayerActivity(source,if(activity.languagePref == "English") verifiedDownload.nameEn else verifiedDownload.nameMm)
                }
            }
            else -> {}
        }
    }
}
