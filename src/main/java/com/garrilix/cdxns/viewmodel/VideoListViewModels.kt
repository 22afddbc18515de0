/*
 * View models of the animation lists. AnimationPages keeps the page counter and turns one
 * loadSubItems request into a ListResult, posted to whatever LiveData the caller passes. That lets
 * the type grid and the detail pager share it. The DIY list comes from the local database instead,
 * and the preview keeps only a playing flag.
 */
package com.garrilix.cdxns.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.mvvm.room.manager.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ListResult
import unnamed.NetworkRequester

typealias Animation = VideoTypeListBean.Result.Data.Data_2

/** Pages of one animation type from the server, counted from 1. */
open class AnimationPages : ViewModel() {
    private var page = 1

    protected fun loadPage(typeCode: String, pageSize: String, isRefresh: Boolean, result: MutableLiveData<ListResult<Animation>>) {
        // A refresh asks for page 1; otherwise it asks for the page after the last one loaded.
        // page moves only on success, so a failed load retries the same number.
        val next = if (isRefresh) 1 else page + 1
        NetworkRequester().loadSubItems(typeCode, next.toString(), pageSize, callback({ result.postValue(ListResult(false, isRefresh, errMessage = it)) }) { data ->
            page = next
            val bean = data.toBean<VideoTypeListBean.Result>().data
            result.postValue(ListResult(true, isRefresh, bean?.data.orEmpty(), bean?.total ?: 0))
        })
    }
}

/** The grid of one animation type. */
class ToolVideoTypeListViewModel : AnimationPages() {
    val listResult = MutableLiveData<ListResult<Animation>>()

    fun loadVideos(isRefresh: Boolean, typeCode: String, pageSize: String) = loadPage(typeCode, pageSize, isRefresh, listResult)
}

/**
 * The animation pager and its pages: further pages of a type, the animation types, the favourite
 * button's state, and the text and visibility of the charging animation page.
 */
class ToolVideoDetailViewModel : AnimationPages() {
    val listResult = MutableLiveData<ListResult<Animation>>()
    val favoriteState = MutableLiveData<Boolean>()
    val textData = MutableLiveData<String>()
    val visibleData = MutableLiveData<Boolean>()
    val videoTypes = MutableLiveData<Any?>()

    fun fetchVideoList(videoType: String, pageSize: String, isRefresh: Boolean) = loadPage(videoType, pageSize, isRefresh, listResult)

    fun loadVideoTypes(typeId: Int) {
        // The raw result is posted as is, without toBean().
        NetworkRequester().loadByTag(typeId.toString(), callback { videoTypes.postValue(it) })
    }
}

/** The saved DIY animations. */
class ToolDiyVideoMoreViewModel : ViewModel() {
    val videoListLiveData = MutableLiveData<List<Animation>?>()

    fun requestVideoList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each saved row becomes an Animation with its name in typeName and its file path in
            // video_thumb; the other fields keep their defaults.
            videoListLiveData.postValue(DatabaseManager.getDatabase().diyDao().getAll().map { Animation(typeName = it.name, video_thumb = it.path) })
        }
    }
}

/** The local video preview: whether it plays. */
class LocalVideoPreviewViewModel : ViewModel() {
    private val playing = MutableLiveData(false)

    /**
     * Returns the same LiveData every time; it starts at false.
     */
    fun playingState(): MutableLiveData<Boolean> = playing
}
