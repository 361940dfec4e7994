/*
 * Room type converters that store the download enums as integer codes and read them back. The
 * codes are 1 to 5 for status and 1 to 4 for type. The DAO's raw queries depend on these numbers.
 */
package com.velbeno.mizzimaapp.room

import androidx.room.TypeConverter

import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType

object Converters {
    @TypeConverter
    @JvmStatic
    fun fromDownloadStatus(value: DownloadStatus?): Int? {
        // A status not listed here, or null, is stored as null.
        return when (value) {
            DownloadStatus.QUEUED -> 1
            DownloadStatus.RUNNING -> 2
            DownloadStatus.PAUSED -> 3
            DownloadStatus.CANCELLED -> 4
            DownloadStatus.COMPLETED -> 5
            else -> null
        }
    }

    @TypeConverter
    @JvmStatic
    fun toDownloadStatus(value: Int?): DownloadStatus? {
        // Any code outside 1 to 5 reads back as QUEUED, so 9 gives QUEUED, not an error.
        return when (value) {
            null -> null
            1 -> DownloadStatus.QUEUED
            2 -> DownloadStatus.RUNNING
            3 -> DownloadStatus.PAUSED
            4 -> DownloadStatus.CANCELLED
            5 -> DownloadStatus.COMPLETED
            else -> DownloadStatus.QUEUED
        }
    }

    @TypeConverter
    @JvmStatic
    fun fromDownloadType(value: DownloadType?): Int? {
        // This when has no else, so it must name every DownloadType value.
        return when (value) {
            null -> null
            DownloadType.VIDEO -> 1
            DownloadType.SERIES -> 2
            DownloadType.AUDIO -> 3
            DownloadType.PDF -> 4
        }
    }

    @TypeConverter
    @JvmStatic
    fun toDownloadType(value: Int?): DownloadType? {
        // An unknown code such as 7 reads back as VIDEO.
        return when (value) {
            null -> null
            1 -> DownloadType.VIDEO
            2 -> DownloadType.SERIES
            3 -> DownloadType.AUDIO
            4 -> DownloadType.PDF
            else -> DownloadType.VIDEO
        }
    }
}
