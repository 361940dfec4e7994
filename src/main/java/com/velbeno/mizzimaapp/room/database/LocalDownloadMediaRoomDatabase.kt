/*
 * Room database holding only the download table, with enum columns converted by Converters. The
 * companion keeps one shared instance, built on first request with the application context, and
 * hands out the DAO from it.
 */
package com.velbeno.mizzimaapp.room.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.velbeno.mizzimaapp.room.Converters
import com.velbeno.mizzimaapp.room.dao.LocalDownloadMediaDao
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia

/**
 * The schema is at version 1, and no schema file is exported.
 */
@Database(entities = [LocalDownloadMedia::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class LocalDownloadMediaRoomDatabase : RoomDatabase() {
    /**
     * Room generates the body of this method.
     */
    abstract fun localDownloadMediaDao(): LocalDownloadMediaDao

    companion object {
        @Volatile
        private var INSTANCE: LocalDownloadMediaRoomDatabase? = null

        fun getDatabase(context: Context): LocalDownloadMediaRoomDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // The application context is used, so the database holds no reference to the
                // caller's activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    LocalDownloadMediaRoomDatabase::class.java,
                    "download_database"
                ).build()
                INSTANCE = instance
                // return instance
                instance
            }
        }
    }
}
