/*
 * Loads the home's hot and new animations once, when the view model is created, and posts them
 * with their type codes. batteryText and nowChargeText are left for the page to fill.
 */
package com.garrilix.cdxns.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import unnamed.NetworkRequester

/**
 * The animation home: the battery text, the current animation's "not set" text, and the hot and
 * new animations with their type codes, which it loads itself.
 */
class ToolMainVideoViewModel : ViewModel() {
    val batteryText = MutableLiveData<String>()
    val nowChargeText = MutableLiveData<String>()
    val hotList = MutableLiveData<List<VideoTypeListBean.Result.Data.Data_2>>()
    val newList = MutableLiveData<List<VideoTypeListBean.Result.Data.Data_2>>()
    val hotTypeCode = MutableLiveData<String>()
    val newTypeCode = MutableLiveData<String>()

    /** The home's answer: the hot and the new animations and their types. */
    class Home(val hot_type: String?, val new_type: String?, val hot: List<VideoTypeListBean.Result.Data.Data_2>?, val latest: List<VideoTypeListBean.Result.Data.Data_2>?)

    init {
        // Failures use callback()'s default no-op, so after an error the lists stay unset.
        NetworkRequester().loadVideos(callback { data ->
            val home = data.toBean<Home>()
            hotTypeCode.postValue(home.hot_type)
            newTypeCode.postValue(home.new_type)
            hotList.postValue(home.hot.orEmpty())
            newList.postValue(home.latest.orEmpty())
        })
    }
}
