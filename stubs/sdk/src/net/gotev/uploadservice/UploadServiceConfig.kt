// Stand-in for android-upload-service 4 (net.gotev.uploadservice), written for this build: the registry serves only 3.x.
// Holds the settings the app sets and listens for the notification's cancel action.
package net.gotev.uploadservice

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import net.gotev.uploadservice.extensions.ACTION_CANCEL_UPLOAD
import net.gotev.uploadservice.extensions.EXTRA_UPLOAD_ID
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest

object UploadServiceConfig {
    var defaultNotificationChannel: String? = null
        private set
    var uploadProgressNotificationIntervalMillis: Long = 1000

    /** [debug] is accepted and ignored (this stand-in only logs under its own tag). */
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.getStringExtra(EXTRA_UPLOAD_ID)?.let { MultipartUploadRequest.stopUpload(it) }
            }
        }
        val filter = IntentFilter(ACTION_CANCEL_UPLOAD)
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(receiver, filter)
    }
}
