/*
 * A Room row in diy_video for one saved animation video.
 */
package com.garrilix.mvvm.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A video of the device saved as a DIY charging animation: its name and its file. */
@Entity(tableName = "diy_video")
public class DiyVideo {
    /**
     * Left at 0 on a new object so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Defaults to empty so the NOT NULL columns always hold a value.
     */
    @NonNull
    public String name = "";
    @NonNull
    public String path = "";

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** The file under the name the Hw pages read it by. */
    public String getCode() {
        return path;
    }
}
