/*
 * Builds download progress notifications on one low-importance channel, which is registered again
 * on Android O and later before each build. createDownloadForegroundInfo wraps a plain progress
 * notification in a WorkManager ForegroundInfo. createDownloadForegroundNotification returns a
 * notification with pause, resume and cancel buttons that broadcast to MyBroadcastReceiver. Both
 * switch to a "Download Completed" layout once progress reaches 100, and at exactly 100 they also
 * post it themselves through the shared NotificationManager.
 */
package com.velbeno.mizzimaapp.util.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.service.MyBroadcastReceiver
import com.velbeno.mizzimaapp.util.download.DownloadStatus

import java.util.UUID

class NotificationHelper(private val context: Context) {

    private val notificationManager: NotificationManager = context.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    /**
     * Creates a new notification channel to start sending local notifications using notification manager.
     */
    fun createChannel(
        id: String,
        name: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        color: Int = Color.YELLOW,
        isLightEnabled: Boolean = true,
        sound: Uri? = null,
        audioAttributes: AudioAttributes? = null,
        visibility: Int = Notification.VISIBILITY_PUBLIC
    ) {
        // NotificationChannel exists only from API 26, so both callers guard this with an SDK
        // check. Creating a channel whose id already exists is allowed, which lets every progress
        // update call this again.
        val nc = NotificationChannel(id, name, importance).apply {
            lightColor = color
            enableLights(isLightEnabled)
            setSound(sound, audioAttributes)
            lockscreenVisibility = visibility
        }
        notificationManager.createNotificationChannel(nc)
    }

    /**
     * Returns the foreground notification for a download worker. Progress 0 shows an indeterminate
     * bar with "Starting download...", 45 shows a determinate bar with "45%", and 100 or more
     * shows the completed layout without a bar.
     */
    @Suppress("DEPRECATION")
    fun createDownloadForegroundInfo(
        title: String,
        progress: Int,
        workerId: UUID
    ): ForegroundInfo {
        // A fixed id, so each progress update replaces the same foreground notification.
        val notificationId = 9000
        val channelId = context.getString(R.string.download_notification_channel_id)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(
                id = context.getString(R.string.download_notification_channel_id),
                name = context.getString(R.string.download_notification_channel_name),
                importance = NotificationManager.IMPORTANCE_LOW,
                color = Color.YELLOW,
                visibility = Notification.VISIBILITY_PRIVATE
            )
        }

        val contentText = if (progress == 0) "Starting download..." else "$progress%"
        val isIndeterminate = progress == 0
        val notification = if(progress<100){
            NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(contentText)
                .setProgress(100, progress, isIndeterminate)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setColorized(false)
                .setOngoing(true)
                .build()
        }else{
            NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText("Download Completed")
                .setSmallIcon(R.drawable.ic_downloaded)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setColorized(false)
                .setAutoCancel(false)
                .build()
        }
        // Besides being returned under id 9000, the completed notice is posted under its own id
        // 9001. A progress above 100 gets the completed layout but is not posted here.
        if(progress == 100) notificationManager.notify(9001,notification)


        return ForegroundInfo(notificationId, notification)
    }

    /**
     * Below 100 the notification is only returned, while the completed one is also posted here.
     * The status argument only affects which buttons the in-progress layout shows.
     */
    fun createDownloadForegroundNotification(title:String, progress:Int, downloadId:Int, url: String, path:String, status: DownloadStatus):Notification{
        Log.e("TAG",downloadId.toString())
        val channelId = context.getString(R.string.download_notification_channel_id)
        val play = context.getString(R.string.download_play)
        val pause = context.getString(R.string.download_pause)
        val resume = context.getString(R.string.download_resume)
        val cancel = context.getString(R.string.download_cancel)

        //Pause Case
        val pauseIntent = Intent(context.applicationContext,MyBroadcastReceiver::class.java)
        // Only the pause intent carries title and progress; resume carries id, url and path, and
        // cancel only id and path.
        pauseIntent.putExtra("action_download_pause",true)
        pauseIntent.putExtra("download_title_extra",title)
        pauseIntent.putExtra("download_progress_extra",progress)
        pauseIntent.putExtra("download_id_extra",downloadId)
        pauseIntent.putExtra("download_url_extra",url)
        pauseIntent.putExtra("download_path_extra",path)

        // Request codes derived from downloadId keep the PendingIntents of each action and each
        // download apart. Intents differing only in
        // extras match, and FLAG_UPDATE_CURRENT would overwrite one with another. FLAG_IMMUTABLE
        // is required when targeting API 31+.
        val pauseActionIntent = PendingIntent.getBroadcast(
            context,
            downloadId * 3, pauseIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        //Resume Case
        val resumeIntent = Intent(context.applicationContext,MyBroadcastReceiver::class.java)
        resumeIntent.putExtra("action_download_resume",true)
        resumeIntent.putExtra("download_id_extra",downloadId)
        resumeIntent.putExtra("download_url_extra",url)
        resumeIntent.putExtra("download_path_extra",path)

        // For downloadId 4 the request codes are 12, 13 and 14, and for 5 they are 15, 16 and 17,
        // so distinct ids and actions give distinct codes.
        val resumeActionIntent = PendingIntent.getBroadcast(
            context,
            downloadId * 3 + 1, resumeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        //Cancel Case
        val cancelIntent = Intent(context.applicationContext,MyBroadcastReceiver::class.java)
        cancelIntent.putExtra("action_download_cancel",true)
        cancelIntent.putExtra("download_id_extra",downloadId)
        cancelIntent.putExtra("download_path_extra",path)

        val cancelActionIntent = PendingIntent.getBroadcast(
            context,
            downloadId * 3 + 2, cancelIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(
                id = context.getString(R.string.download_notification_channel_id),
                name = context.getString(R.string.download_notification_channel_name),
                importance = NotificationManager.IMPORTANCE_LOW,
                color = Color.YELLOW,
                visibility = Notification.VISIBILITY_PRIVATE
            )
        }

        val contentText = if (progress == 0) "Starting download..." else "$progress%"
        val isIndeterminate = progress == 0

        // Below 100 a cancel button is always added after the status button.
        val notification = if(progress<100){
            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setTicker(title)
                    .setContentText(contentText)
                    .setProgress(100, progress, isIndeterminate)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setColorized(false)
                    .setOngoing(true)

            // RUNNING gets a pause button and PAUSED gets a resume button; any other status shows
            // only cancel.
            if(status == DownloadStatus.RUNNING) notificationBuilder.addAction(R.drawable.ic_pause_minimalist, pause,pauseActionIntent)
            else if(status == DownloadStatus.PAUSED)notificationBuilder.addAction(R.drawable.ic_play_minimalist, resume,resumeActionIntent)

            notificationBuilder.addAction(android.R.drawable.ic_delete, cancel,cancelActionIntent)
            notificationBuilder.build()
           }else{
               // setOngoing(false) lets the user dismiss the completed notice, unlike the ongoing
               // progress layout.
               NotificationCompat.Builder(context, channelId)
                   .setContentTitle(title)
                   .setTicker(title)
                   .setContentText("Download Completed")
                   .setSmallIcon(R.drawable.ic_downloaded)
                   .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                   .setColorized(false)
                   .setAutoCancel(false)
                   .setOngoing(false)
                   .build()
           }
        // The id comes from the current time truncated to Int. Each completion therefore gets a
        // new entry instead of replacing an earlier download's notice.
        if(progress == 100) notificationManager.notify(System.currentTimeMillis().toInt(),notification)

        return notification
    }
}
