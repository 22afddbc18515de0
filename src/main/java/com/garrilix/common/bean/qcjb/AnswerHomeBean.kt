/*
 * Response holders for the challenge home. Result nests CgingInfo, the lives in Live and the
 * DrawRule. Every field is nullable, so a field the server leaves out reads as null rather than a
 * default. Only bmCgStatus and bind_phone are var, so they can be changed in place after parsing.
 */
package com.garrilix.common.bean.qcjb

/** The challenge home's data. Times are seconds. */
class AnswerHomeBean {
    /**
     * [bmCgStatus]: 1 not signed up, 2 in the challenge, 3 ended with a withdrawal rule, 4 ordinary;
     * [bm_count]: results not seen yet; [cgadopt]: seconds left to withdraw the challenge reward.
     */
    data class Result(
        var bmCgStatus: Int? = null,
        val bm_count: Int? = null,
        val cgadopt: Int? = null,
        val withdrawalLimit: String? = null,
        val ctivity_rules_link: String? = null,
        val is_task_tip: Boolean? = null,
        var bind_phone: Boolean? = null,
        val cgingInfo: CgingInfo? = null,
        val live: Live? = null,
        val drawRule: DrawRule? = null,
    )

    /**
     * Like the rest of this class, its times are seconds.
     */
    data class CgingInfo(val remainingTime: Int? = null, val sjjsb_time: Int? = null, val cgNum: Int? = null)

    /** [next_live_time] is -1 while the lives are full. */
    data class Live(
        val lives: Int? = null,
        val next_live_time: Int? = null,
        val video_day_num: Int? = null,
        val free_power_num: Int? = null,
        val free_power_num_admin: String? = null,
    )

    /**
     * The amounts stay strings, exactly as received.
     */
    data class DrawRule(val money: String? = null, val num: Int? = null, val routine_money: String? = null)
}
