/*
 * Thin request objects for the home page's rewards. Each is a one-line call into claimGold or
 * NetworkRequester with a fixed kind string, and each reports back through the listener or
 * callback given at construction. The gold claims differ only in the kind and value sent, and the
 * listener receives the converted GoldBean with that kind as its coin type. ShouQiViewModel
 * instead turns its claim into LiveData for an observer.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.WithdrawResult
import unnamed.BaseRequestCallback
import unnamed.GoldListener
import unnamed.NetworkRequester
import unnamed.TaskCallback
import unnamed.WithdrawCallback

/** A header bubble's gold. */
class TaskModel(private val listener: GoldListener) {
    fun requestTaskGold(uid: String, taskId: String) = claimGold("task", taskId, listener)
}

/** The steps' gold. */
class StepRewardModel(private val listener: GoldListener) {
    /**
     * The value is empty, so the kind alone names the step reward.
     */
    fun requestReward() = claimGold("step", "", listener)
}

/** A finished task row's reward. */
class TaskRewardModel(private val listener: GoldListener) {
    fun requestReward(taskId: String) = claimGold("task_reward", taskId, listener)
}

/** The gold an ad's revenue ([ecpm]) earns. */
class EcpmModel(private val listener: GoldListener) {
    fun requestReward(ecpm: String) = claimGold("ecpm", ecpm, listener)
}

/** Binds the device id; the first binding gives gold. */
class DeviceModel(private val listener: GoldListener) {
    fun bind(uid: String, did: String) = claimGold("device", did, listener)
}

/** The gold of a full-screen ad ("qpgg"), as LiveData (null when none came). */
class ShouQiViewModel : ViewModel() {
    /**
     * Holds the last answer: a bean on success and null after a failure, so an observer can tell
     * the two apart only by null.
     */
    private val gold = MutableLiveData<GoldBean?>()

    fun goldLiveData(): LiveData<GoldBean?> = gold

    fun setQpgg(qpgg: String) = claimGold("qpgg", qpgg, object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) = gold.setValue(bean)
        override fun onError(message: String?) = gold.setValue(null)
    })
}

/** Submits a withdrawal. */
class PayModel(private val callback: WithdrawCallback) {
    /**
     * An empty string is passed in the slot after prepay. A failure's null message reaches
     * onLoadFailed as an empty string, and the success data arrives as a WithdrawResult, or null.
     */
    fun submitWithdraw(payType: String, prepay: String, ruleId: String, money: String) =
        NetworkRequester().postVote(ruleId, money, payType, prepay, "", answer({ callback.onLoadFailed(it.orEmpty()) }) {
            callback.onWithdrawResult(it.toBean(WithdrawResult::class.java))
        })
}

/** Takes a tapped task row on to the page's host. */
class TaskPresenter(private val callback: TaskCallback) {
    /**
     * No request is made; the row goes straight to the callback.
     */
    fun handleTask(bean: HomeTask.DataBean.ListBean) = callback.onTaskItemClick(bean)
}

class ConfigModel(private val callback: BaseRequestCallback<BaseRequestModel>) {
    /**
     * The result reaches onResult as a BaseRequestModel, or null when the data was null, and a
     * failure passes its error text to onFailed.
     */
    fun request(type: String) = NetworkRequester().loadConfig(answer(callback::onFailed) {
        callback.onResult(it.toBean(BaseRequestModel::class.java))
    })
}
