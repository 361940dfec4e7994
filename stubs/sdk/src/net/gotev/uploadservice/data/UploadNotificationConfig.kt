// Stand-in for android-upload-service 4's notification settings (net.gotev.uploadservice.data), written for this build.
package net.gotev.uploadservice.data

import android.app.PendingIntent

data class UploadNotificationConfig(
    val notificationChannelId: String,
    val isRingToneEnabled: Boolean,
    val progress: UploadNotificationStatusConfig,
    val success: UploadNotificationStatusConfig,
    val error: UploadNotificationStatusConfig,
    val cancelled: UploadNotificationStatusConfig
)

/** [iconColorResourceID] is a color value (as the app passes it); [clearOnAction] is kept but has no effect here. */
data class UploadNotificationStatusConfig(
    val title: String,
    val message: String,
    val iconResourceID: Int,
    val iconColorResourceID: Int,
    val actions: ArrayList<UploadNotificationAction> = arrayListOf(),
    val clearOnAction: Boolean = false
)

data class UploadNotificationAction(val icon: Int, val title: CharSequence, val intent: PendingIntent)
