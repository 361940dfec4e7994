/*
 * A row of the download table. The caller supplies the id, and status, progress and time queued
 * have defaults.
 */
package com.velbeno.mizzimaapp.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType

@Entity(tableName = "download")
data class LocalDownloadMedia(
    @PrimaryKey val id: Int,
    val filename: String,
    val extension: String,
    val fileType: DownloadType = DownloadType.VIDEO,
    var status: DownloadStatus = DownloadStatus.QUEUED,
    var progress: Int = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val serverId: Int = 0,
    val nameEn: String = "",
    val nameMm: String = "",
    val thumbnailLandscape: String = "",
    val thumbnailPortrait: String = "",
    val url: String = "",
    val expiredDate: String = "",
    val remainingDays: Int = 0,
    val type: Int = 0
)
