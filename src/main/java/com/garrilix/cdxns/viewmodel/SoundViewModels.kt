/*
 * View models of the prompt-sound pages. ToolOnlineSoundViewModel pages through one category on
 * the server. ToolLocalSoundViewModel lists the device's audio through queryMedia().
 */
package com.garrilix.cdxns.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.common.model.callshow.SoundTypeListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ListResult
import unnamed.NetworkRequester

/** The prompt-sound home: its slots live in the settings. */
class ToolMainSoundViewModel : ViewModel()

/** The sound chooser: its tabs are its pages. */
class ToolSelectSoundViewModel : ViewModel()

/** Pages of one category of online sounds, counted from 1 (the server's pages hold 12). */
class ToolOnlineSoundViewModel : ViewModel() {
    val soundListResult = MutableLiveData<ListResult<SoundTypeListBean.Result.Data.Data_2>>()
    private var page = 1

    fun loadSounds(reset: Boolean, categoryId: String, pageSize: String) {
        // A reset asks for page 1; otherwise it asks for page + 1, e.g. 3 after pages 1 and 2.
        val next = if (reset) 1 else page + 1
        NetworkRequester().loadPagedItems(categoryId, next.toString(), callback({ soundListResult.postValue(ListResult(false, reset, errMessage = it)) }) { data ->
            page = next
            val bean = data.toBean<SoundTypeListBean.Result>().data
            // A missing data block gives an empty list with total 0. reset is passed on, so the
            // observer can tell a first page from a further one.
            soundListResult.postValue(ListResult(true, reset, bean?.data.orEmpty(), bean?.total ?: 0))
        })
    }
}

/** The device's audio files; [permissionState] is true while the permission to read them is missing. */
class ToolLocalSoundViewModel : ViewModel() {
    val soundList = MutableLiveData<List<LocalMedia>?>()
    val permissionState = MutableLiveData(true)

    fun loadSounds(activity: Activity) {
        val app = activity.applicationContext
        // Runs the audio query on the IO dispatcher and posts the list; permissionState is not
        // changed here.
        viewModelScope.launch(Dispatchers.IO) { soundList.postValue(queryMedia(app, true)) }
    }
}
