/*
 * Response holders for reward, config, targeting, captcha and withdrawal requests; plain fields
 * start at false, zero or empty.
 */
package com.garrilix.common.bean

/** Gold a request gave: [gold] now, [user_gold] the user's total; [type] tags where it came from. */
class GoldBean {
    /**
     * Nullable, unlike gold, so a missing type stays distinguishable from zero.
     */
    var type: Int? = null
    var gold = 0
    var user_gold = 0
}

/** The answer of a config request. */
class BaseRequestModel

/** The answer of the ad-targeting (RTA) check. */
class RtaIsTargetBean {
    var is_rta_target = false
}

/** The answer of a captcha verification. */
class YiDunVerifyBean {
    var isResult = false
}

/** The amount a random withdrawal's request answers with. */
class RandomTxResultBean {
    var money = ""
}
