/*
 * Shared logic for the playback notification. init prepares the NotificationManager and channel,
 * subclasses build a Notification in update() and pass it to updateNotifyModeAndPostNotification,
 * and stop() removes it. The post method puts the service in the foreground while it plays and
 * posts an ordinary notification otherwise. All three entry points are synchronized on the
 * instance, so a post cannot interleave with stop.
 */
package com.velbeno.mizzimaapp.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import com.velbeno.mizzimaapp.service.MusicService

/**
 * Base of the playing notification: owns the "playing_notification" channel and posts the built
 * notification, keeping the service in the foreground while it plays.
 */
abstract class PlayingNotification {

    companion object {
        /**
         * One id is used for both startForeground and notify, so each post replaces the same
         * notification.
         */
        const val NOTIFICATION_ID = 1
        const val NOTIFICATION_CHANNEL_ID = "playing_notification"
        private const val NOTIFY_MODE_FOREGROUND = 1
        private const val NOTIFY_MODE_BACKGROUND = 0
    }

    lateinit var service: MusicService
    var stopped = false
    private var notifyMode = NOTIFY_MODE_BACKGROUND
    private lateinit var notificationManager: NotificationManager

    @Synchronized
    fun init(service: MusicService) {
        this.service = service
        notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; an existing channel is kept, so any settings the user
        // changed survive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null
        ) {
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "Playing notification", NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    abstract fun update()

    @Synchronized
    fun stop() {
        stopped = true
        // Passing true also removes the notification that was shown while in the foreground.
        service.stopForeground(true)
        notificationManager.cancel(NOTIFICATION_ID)
        notifyMode = NOTIFY_MODE_BACKGROUND
    }

    @Synchronized
    fun updateNotifyModeAndPostNotification(notification: Notification) {
        // A stop() that ran while the notification was being built wins.
        if (stopped) return
        val newNotifyMode = if (service.isPlaying()) NOTIFY_MODE_FOREGROUND else NOTIFY_MODE_BACKGROUND
        // On the switch from playing to paused the service leaves the foreground but keeps its
        // notification, which is then reposted below.
        if (notifyMode != newNotifyMode && newNotifyMode == NOTIFY_MODE_BACKGROUND) {
            service.stopForeground(false)
        }
        if (newNotifyMode == NOTIFY_MODE_FOREGROUND) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the foreground start declares the media-playback type.
                service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                service.startForeground(NOTIFICATION_ID, notification)
            }
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
        notifyMode = newNotifyMode
    }
}
