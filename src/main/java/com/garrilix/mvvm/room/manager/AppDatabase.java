/*
 * A Room database with one table, diy_video, at schema version 1. Changing DiyVideo's columns
 * needs a higher version and a migration, or opening the database fails.
 */
package com.garrilix.mvvm.room.manager;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.garrilix.mvvm.room.entity.DiyVideo;
import com.garrilix.mvvm.room.entity.DiyVideoDao;

/** The app's database. */
@Database(entities = {DiyVideo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DiyVideoDao diyDao();

    /** The same table under the name the Hw pages use. */
    public DiyVideoDao videoDao() {
        return diyDao();
    }
}
