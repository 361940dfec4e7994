/*
 * Room DAO for the download table. LiveData queries feed observers, and suspend methods change
 * rows. Plain synchronous reads serve callers that are already off the main thread. Status columns
 * hold the integer codes from Converters.
 */
package com.velbeno.mizzimaapp.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.download.DownloadStatus

@Dao
interface LocalDownloadMediaDao {
    /**
     * Room runs this again and emits a new list whenever the download table changes.
     */
    @Query("SELECT * FROM download")
    fun getDownloadsObservable(): LiveData<List<LocalDownloadMedia>>

    @Query("SELECT * from download WHERE id=:id")
    fun getDownloadObservableById(id: Int): LiveData<LocalDownloadMedia>

    /**
     * The status is written as its integer code, so RUNNING is stored as 2.
     */
    @Query("update download set status = :status where id = :id")
    suspend fun updateDownloadStatusById(id: Int, status: DownloadStatus)

    @Query("update download set progress = :progress where id = :id")
    suspend fun updateDownloadProgressById(id: Int, progress: Int)

    /**
     * If a row already has this id, the new row is dropped silently and the old one stays.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(localDownloadMedia: LocalDownloadMedia)

    /**
     * Matches the row by primary key id. If no row matches, nothing is changed.
     */
    @Update()
    suspend fun update(localDownloadMedia: LocalDownloadMedia)

    @Query("DELETE FROM download where id=:id")
    suspend fun deleteDownloadById(id: Int)

    @Query("DELETE FROM download")
    suspend fun deleteAll()

    /**
     * This is neither suspend nor LiveData, so by default Room rejects a call to it on the main
     * thread.
     */
    @Query("SELECT * FROM download")
    fun getDownloads(): List<LocalDownloadMedia>

    /** Null when no row has this id. */
    @Query("SELECT * FROM download WHERE id=:id")
    fun getDownloadById(id: Int): LocalDownloadMedia?

    /** Null when no row has this server id. */
    @Query("SELECT * FROM download WHERE serverId=:serverId")
    fun getDownloadByServerId(serverId: Int): LocalDownloadMedia?

    @Query("SELECT * FROM download WHERE status IN(1,2) ORDER BY timestamp ASC")
    fun getQueue(): List<LocalDownloadMedia>

    /**
     * Code 2 is RUNNING in Converters.
     */
    @Query("SELECT * FROM download WHERE status = 2")
    fun getRunning(): List<LocalDownloadMedia>
}
