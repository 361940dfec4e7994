/*
 * Builds and starts background multipart POST uploads that send a post's category, title,
 * description, video files and thumbnail files to the API, authenticated with a bearer token read
 * from preferences. The first method edits an existing post by adding its id to the URL. The
 * second creates a new post and puts a Cancel button on the progress notification. Each method
 * builds the request, adds the file parts, sets retries and notifications, and only then calls
 * startUpload, which hands the request to the upload service. Neither method returns a result to
 * the caller.
 */
package com.velbeno.mizzimaapp.util.upload

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.util.PreferencesUtils
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationAction
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.extensions.getCancelUploadIntent
import net.gotev.uploadservice.placeholders.Placeholder
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest

/**
 * The held context supplies the endpoint string, the colours, the notification texts and the
 * stored access token.
 */
class UploadManager(val context: Context) {

    companion object {
        private val TAG: String = UploadManager::class.java.simpleName
    }

    /**
     * Sends to the endpoint resource plus "post/edit/video/" plus the id, so postId 42 gives
     * endpoint + "post/edit/video/42". The resource is joined with no separator added, so any
     * slash must already be part of the resource.
     */
    fun uploadVideosToEdit(
        postId: Int,
        categoryId: Int,
        title: String,
        description: String,
        videos: ArrayList<String>,
        thumbNailImages: ArrayList<String>
    ) {
        // Below API 21 (Lollipop) no request is built and the call silently does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If no token is stored, the bearer value becomes an empty string rather than the call
            // failing here.
            val request = MultipartUploadRequest(
                context,
                context.getString(R.string.api_end_point) + "post/edit/video/" + postId
            )
                .setMethod("POST")
                .setBearerAuth(PreferencesUtils.getValueString(context, "access_token_key") ?: "")
                .addHeader("Content-Type", "multipart/form-data")
                .addParameter("category_id", categoryId.toString())
                .addParameter("title", title)
                .addParameter("description", description)

            // Every path becomes its own part under the same field name "video[]", in list order.
            // An empty list adds no video parts.
            videos.forEach {
                request.addFileToUpload(it, "video[]")
            }
            // Thumbnails go into a separate "video_thumbnail[]" array. This code does not pair
            // them with videos, so any match by position depends only on the two lists' order.
            thumbNailImages.forEach {
                request.addFileToUpload(it, "video_thumbnail[]")
            }
            // Writes the request's string form to the log at error level.
            Log.e(TAG, request.toString())
            // Lets the upload service retry a failed upload up to four times.
            request.setMaxRetries(4)
            // The library calls this lambda with a context and the upload id.
            // UploadServiceConfig.defaultNotificationChannel must already be set, or the !!
            // throws. The progress message is the library's progress placeholder, and the progress
            // state has an empty action list, so edit uploads show no Cancel button.
            request.setNotificationConfig { context, uploadId ->
                UploadNotificationConfig(
                    notificationChannelId = UploadServiceConfig.defaultNotificationChannel!!,
                    isRingToneEnabled = false,
                    progress = UploadNotificationStatusConfig(
                        title = context.getString(R.string.uploading_new_videos),
                        message = Placeholder.Progress.toString(),
                        iconResourceID = android.R.drawable.stat_sys_upload,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.flat_peter_river),
                        actions = arrayListOf()
                    ),
                    success = UploadNotificationStatusConfig(
                        title = context.getString(R.string.post_editing_completed),
                        message = context.getString(R.string.edited_post_still_processing_on_servers),
                        iconResourceID = android.R.drawable.stat_sys_upload_done,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.colorAccent)
                    ),
                    error = UploadNotificationStatusConfig(
                        title = context.getString(R.string.post_editing_failed),
                        message = context.getString(R.string.an_error_occurred_please_try_again),
                        iconResourceID = android.R.drawable.stat_notify_error,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.flat_alizarin)
                    ),
                    cancelled = UploadNotificationStatusConfig(
                        title = context.getString(R.string.post_editing_cancelled),
                        message = context.getString(R.string.edited_post_discarded),
                        iconResourceID = android.R.drawable.ic_menu_close_clear_cancel,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.flat_concrete)
                    )
                )
            }
            // Returns as soon as the request is queued; progress, success, error and cancel are
            // reported only through the notifications set above.
            request.startUpload()
        }
    }

    /**
     * Same request shape as the edit upload but sent to "post/upload/video" with no post id, using
     * new-post notification texts.
     */
    fun uploadVideosToPost(
        categoryId: Int,
        title: String,
        description: String,
        videos: ArrayList<String>,
        thumbNailImages: ArrayList<String>
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val request = MultipartUploadRequest(
                context,
                context.getString(R.string.api_end_point) + "post/upload/video"
            )
                .setMethod("POST")
                .setBearerAuth(PreferencesUtils.getValueString(context, "access_token_key") ?: "")
                .addHeader("Content-Type", "multipart/form-data")
                .addParameter("category_id", categoryId.toString())
                .addParameter("title", title)
                .addParameter("description", description)

            videos.forEach {
                request.addFileToUpload(it, "video[]")
            }
            thumbNailImages.forEach {
                request.addFileToUpload(it, "video_thumbnail[]")
            }
            // Allows the same four retries as the edit upload.
            request.setMaxRetries(4)
            // The Cancel action's intent is built from this lambda's uploadId, so tapping it
            // cancels only this upload. clearOnAction = true removes the notification once the
            // action is used.
            request.setNotificationConfig { context, uploadId ->
                UploadNotificationConfig(
                    notificationChannelId = UploadServiceConfig.defaultNotificationChannel!!,
                    isRingToneEnabled = false,
                    progress = UploadNotificationStatusConfig(
                        title = context.getString(R.string.uploading_videos),
                        message = Placeholder.Progress.toString(),
                        iconResourceID = android.R.drawable.stat_sys_upload,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.flat_peter_river),
                        actions = arrayListOf(
                            UploadNotificationAction(
                                icon = android.R.drawable.ic_menu_close_clear_cancel,
                                title = "Cancel",
                                intent = context.getCancelUploadIntent(uploadId)
                            )
                        ),
                        clearOnAction = true
                    ),
                    success = UploadNotificationStatusConfig(
                        title = context.getString(R.string.post_upload_completed),
                        message = context.getString(R.string.post_still_processing_on_servers),
                        iconResourceID = android.R.drawable.stat_sys_upload_done,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.colorAccent)
                    ),
                    error = UploadNotificationStatusConfig(
                        title = context.getString(R.string.post_upload_failed),
                        message = context.getString(R.string.an_error_occurred_please_try_again),
                        iconResourceID = android.R.drawable.stat_notify_error,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.flat_alizarin)
                    ),
                    cancelled = UploadNotificationStatusConfig(
                        title = context.getString(R.string.post_upload_cancelled),
                        message = context.getString(R.string.post_discarded),
                        iconResourceID = android.R.drawable.ic_menu_close_clear_cancel,
                        iconColorResourceID = ContextCompat.getColor(context, R.color.flat_concrete)
                    )
                )
            }
            // Hands the request to the upload service and returns before any file is sent.
            request.startUpload()
        }
    }

}
