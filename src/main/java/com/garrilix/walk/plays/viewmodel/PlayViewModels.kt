/*
 * Two view models fetch play data through NetworkRequester and publish it as LiveData for their
 * pages. RedEnvelopeViewModel keeps the rain's info, the gold it pays and any error message in
 * three separate live values. claim and addChance both go through claimGold under different keys,
 * and a granted extra chance reloads the info so the page sees fresh data. TaskViewModel publishes
 * one NetworkResult that moves from loading to success or error.
 */
package com.garrilix.walk.plays.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.RedEnvelopeBean
import com.garrilix.common.network.NetworkResult
import com.garrilix.walk.home.model.answer
import com.garrilix.walk.home.model.claimGold
import com.garrilix.walk.home.model.toBean
import unnamed.GoldListener
import unnamed.NetworkRequester

/** The red-envelope rain: its day's plays, a rain's catch turned into gold, a watched video's extra play. */
class RedEnvelopeViewModel : ViewModel() {
    /**
     * info holds the last loaded detail; reward is set by claim's listener, and error by load,
     * claim and addChance.
     */
    val info = MutableLiveData<RedEnvelopeBean>()
    val reward = MutableLiveData<GoldBean>()
    val error = MutableLiveData<String?>()

    /**
     * Shared by every claim call; setValue only works on the main thread, so this listener relies
     * on being called there.
     */
    private val gold = object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) = reward.setValue(bean)
        override fun onError(message: String?) = error.setValue(message)
    }

    /**
     * answer sends a failure message into error, and sends the payload into info once toBean has
     * converted it.
     */
    fun load() = NetworkRequester().loadItemDetail("hby", answer(error::setValue) {
        info.value = it.toBean(RedEnvelopeBean::class.java)
    })

    /** Claims the gold of [count] caught packets. */
    fun claim(count: Int) = claimGold("hby", count.toString(), gold)

    /**
     * Claims one "hby_chance" unit; on success the returned gold is ignored and load runs again,
     * so info reflects the extra play.
     */
    fun addChance() = claimGold("hby_chance", "1", object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) = load()
        override fun onError(message: String?) = error.setValue(message)
    })
}

/** The cash red envelope's task list, as a page state. */
class TaskViewModel : ViewModel() {
    val tasks = MutableLiveData<NetworkResult<List<HomeTask.DataBean.ListBean>>>()

    fun load() {
        // The loading state shows only when no data is held yet, so a refresh over a shown list
        // keeps the list instead of flashing a loader.
        if (tasks.value?.data == null) tasks.value = NetworkResult.loading()
        // Items that fail to convert are dropped, and an empty or non-list result becomes
        // success(null) through ifEmpty { null }.
        NetworkRequester().loadPageOf("cash", 1, answer({ tasks.value = NetworkResult.error(it) }) { data ->
            tasks.value = NetworkResult.success((data as? List<*>)?.mapNotNull { it.toBean(HomeTask.DataBean.ListBean::class.java) }?.ifEmpty { null })
        })
    }
}
