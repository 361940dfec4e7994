// Stand-in for android-upload-service 4's cancel intent (net.gotev.uploadservice.extensions), written for this build.
package net.gotev.uploadservice.extensions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

internal const val ACTION_CANCEL_UPLOAD = "net.gotev.uploadservice.stub.CANCEL_UPLOAD"
internal const val EXTRA_UPLOAD_ID = "uploadId"

/** A broadcast that the receiver registered by UploadServiceConfig.initialize turns into a cancel of [uploadId]. */
fun Context.getCancelUploadIntent(uploadId: String): PendingIntent = PendingIntent.getBroadcast(
    this,
    uploadId.hashCode(),
    Intent(ACTION_CANCEL_UPLOAD).setPackage(packageName).putExtra(EXTRA_UPLOAD_ID, uploadId),
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
)
