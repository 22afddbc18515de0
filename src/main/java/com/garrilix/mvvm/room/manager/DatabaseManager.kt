/*
 * Opens garrilix.db once, on the first read of instance, and keeps that AppDatabase for the whole
 * process.
 */
package com.garrilix.mvvm.room.manager

import androidx.room.Room
import com.garrilix.common.app.AppHolder

/** The app's database, opened on first use. */
object DatabaseManager {
    val instance: AppDatabase by lazy {
        Room.databaseBuilder(AppHolder.context, AppDatabase::class.java, "garrilix.db").build()
    }

    fun getDatabase(): AppDatabase = instance
}
