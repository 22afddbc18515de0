package com.garrilix.walk.gold.model

import com.garrilix.walk.home.model.claimGold
import unnamed.GoldListener

/** The charging reward; [status] is "1" while charging, "2" otherwise. */
class NewHomeBatteryModel(private val listener: GoldListener) {
    fun requestReward(status: String) = claimGold("charge", status, listener)

    fun requestChangeStatus(status: String) = claimGold("charge_status", status, listener)
}

class ChargeRewardBean {
    var reward_gold = 0
    var remain_reward_gold = 0
}
