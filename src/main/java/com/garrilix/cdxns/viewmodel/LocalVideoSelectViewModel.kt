/*
 * Reads device media through MediaStore for the video picker. queryMedia() is also used by the
 * sound view models. loadVideos() runs it on the IO dispatcher and posts the list. save() adds a
 * picked video to the DIY table through its dao.
 */
package com.garrilix.cdxns.viewmodel

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.mvvm.room.entity.DiyVideo
import com.garrilix.mvvm.room.manager.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A media file of the device: its name and its path. */
class LocalMedia(val name: String, val path: String)

/** Lists the device's [columnsOf] media (MediaStore), newest first. */
internal fun queryMedia(context: Context, audio: Boolean): List<LocalMedia> {
    val uri = if (audio) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    val columns = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA)
    val list = ArrayList<LocalMedia>()
    /**
     * Only DISPLAY_NAME and DATA are read, at indexes 0 and 1. A null cursor leaves the list
     * empty, and use closes the cursor afterwards.
     */
    context.contentResolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
        // Null column values become empty strings.
        while (it.moveToNext()) list.add(LocalMedia(it.getString(0).orEmpty(), it.getString(1).orEmpty()))
    }
    return list
}

/** The device's videos to pick a DIY animation from; a picked one is saved to the DIY table. */
class LocalVideoSelectViewModel : ViewModel() {
    val videos = MutableLiveData<List<LocalMedia>>()
    val saved = MutableLiveData<Boolean>()

    fun loadVideos(context: Context) {
        // Keeping the application context means the background query does not hold the activity.
        val app = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) { videos.postValue(queryMedia(app, false)) }
    }

    /** Saves [video] unless it is saved already; [saved] tells which. */
    fun save(video: LocalMedia) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = DatabaseManager.getDatabase().diyDao()
            // Presence is judged by path alone, so the same file under another name counts as
            // already saved.
            val isNew = dao.countByPath(video.path) == 0
            if (isNew) dao.insert(DiyVideo().apply { name = video.name; path = video.path })
            saved.postValue(isNew)
        }
    }
}
