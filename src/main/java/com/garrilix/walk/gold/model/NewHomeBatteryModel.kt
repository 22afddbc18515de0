/*
 * Sends the charging status under two keys. charge asks for the reward and tells the listener.
 * charge_status only refreshes the shared live data and drops errors.
 */
package com.garrilix.walk.gold.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.walk.home.model.answer
import com.garrilix.walk.home.model.toBean
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import unnamed.GoldListener
import unnamed.NetworkRequester

/**
 * The charging reward; [status] is "1" while charging, "2" otherwise. Both answers carry the reward
 * now ready, which the home header shows through [NewHomeStepPresenter.chargeRewardLiveData].
 */
class NewHomeBatteryModel(private val listener: GoldListener) {
    fun requestReward(status: String) = NetworkRequester().updateAddress("charge", status, answer(listener::onError) {
        // setValue works only on the main thread, so the reply block must run there.
        NewHomeStepPresenter.chargeRewardLiveData.value = it.toBean(ChargeRewardBean::class.java)
        // The same reply is read twice, once per bean, and tagged with the source charge.
        listener.onGoldReceived(it.toBean(GoldBean::class.java), "charge")
    })

    fun requestChangeStatus(status: String) = NetworkRequester().updateAddress("charge_status", status, answer({}) {
        NewHomeStepPresenter.chargeRewardLiveData.value = it.toBean(ChargeRewardBean::class.java)
    })
}

class ChargeRewardBean {
    var reward_gold = 0
    var remain_reward_gold = 0
}
