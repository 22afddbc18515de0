/*
 * Room queries on diy_video. They must run off the main thread, since the database is built
 * without main-thread queries.
 */
package com.garrilix.mvvm.room.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/** The saved DIY animations, oldest first. */
@Dao
public interface DiyVideoDao {
    @Query("SELECT * FROM diy_video ORDER BY id")
    List<DiyVideo> getAll();

    @Query("SELECT * FROM diy_video ORDER BY id")
    List<DiyVideo> queryAll();

    /**
     * Zero means the path is not saved yet.
     */
    @Query("SELECT COUNT(*) FROM diy_video WHERE path = :path")
    int countByPath(String path);

    @Insert
    long insert(DiyVideo video);
}
