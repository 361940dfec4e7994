/*
 * Named states for a download's progress through queueing, pausing, cancelling and completion.
 */
package com.velbeno.mizzimaapp.util.download

enum class DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    CANCELLED,
    COMPLETED,
    NONE
}
