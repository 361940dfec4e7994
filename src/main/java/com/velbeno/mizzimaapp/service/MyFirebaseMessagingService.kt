/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications and reports refreshed
 * registration tokens to the server. onMessageReceived takes the title, body and image URL from
 * the notification payload or the data map and passes them to sendNotificationWithoutData. That
 * method fetches the image synchronously, builds a high-priority notification whose tap opens
 * NotificationActivity, and posts it. onNewToken saves the new token locally and then uploads it
 * through PostRepository.
 */
package com.velbeno.mizzimaapp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.DeviceToken
import com.velbeno.mizzimaapp.network.repository.PostRepository
import com.velbeno.mizzimaapp.ui.activity.NotificationActivity
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.UrlToBitmap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val urlToBitmap = UrlToBitmap()

    /**
     * Shows a notification that opens NotificationActivity
     * @param title push notification title
     * @param message push notification message
     * @param image image url
     */
    private fun sendNotificationWithoutData(
        title: String,
        message: String,
        image: String
    ) {
        // The image is downloaded before anything is built, so this call waits on the network. A
        // null result means the notification is posted as text only.
        val bitmap = urlToBitmap.getBitmapFromURL(image)

        // The clock value is truncated to Int, which keeps only its low 32 bits, so the id can be
        // negative. Messages arriving in different milliseconds get different ids, so a later push
        // does not replace an earlier one. The same value is the PendingIntent request code, which
        // keeps each tap intent separate.
        val notificationId = System.currentTimeMillis().toInt()
        val intent = Intent(this, NotificationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("from noti", true)

        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = resources.getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimaryDark))
            .setContentTitle(MyApp.displayMyanmarFont(title))
            .setContentText(MyApp.displayMyanmarFont(message))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setLights(Color.GREEN, 500, 500) //old versions
            .setContentIntent(pendingIntent)

        // The big-picture style is added only when the download produced a bitmap. Passing null to
        // bigLargeIcon hides the large icon while the notification is expanded, so the image is
        // not shown twice.
        if (bitmap != null) {
            notificationBuilder
                .setLargeIcon(bitmap)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null)
                )
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // New versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                this.getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Because the id is unique per message, each push adds a new entry rather than updating an
        // older one.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /** Stores the token where HomeActivity keeps it and sends it to the server, as HomeActivity does. */
    private fun sendRegistrationToServer(token: String) {
        // The token is stored under "fcm_key" before the upload is started.
        PreferencesUtils.save(this, "fcm_key", token)
        PostRepository(this).postDeviceToken(DeviceToken(token, 1))
    }

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A data-only message carries its texts in the data map; one without a title shows
        // nothing. A missing field becomes the text "null".
        val notification = remoteMessage.notification
        // The notification payload wins over the data map. A payload title "A" is used even if
        // data["title"] is "B", and a message with neither returns before anything is built.
        val title = notification?.title ?: remoteMessage.data["title"] ?: return
        val message = (notification?.body ?: remoteMessage.data["body"]).toString()
        val imageUrl = (notification?.imageUrl ?: remoteMessage.data["image"]).toString()
        sendNotificationWithoutData(title, message, imageUrl)
    }

    companion object {
        private const val TAG = "MessagingService"
    }
}
