/*
 * Response holders for the wallet. Result carries the balance, the account bindings and
 * LevelWithdraw, whose rule_list has one Rule_list per level stating what withdrawing it needs;
 * Withdraw and Captcha answer the later steps. bmCgStatus, bind_wx, bind_zfb and, on each level,
 * jlsp_num, is_verify_phone and is_verify_captcha are var, so they can be updated in place after
 * parsing.
 */
package com.garrilix.common.bean.qcjb

/** The wallet: balance, the withdrawals by level, and what a withdrawal needs. */
class AnswerWithdrawBean {
    data class Result(
        val money: String? = null,
        val level_withdraw: LevelWithdraw? = null,
        val ctivity_rules_link: String? = null,
        var bmCgStatus: Int? = null,
        val lives: Int? = null,
        val video_day_num: Int? = null,
        var bind_wx: Boolean? = null,
        var bind_zfb: Boolean? = null,
    ) {
        /**
         * rule_list is a MutableList, so its rows can be replaced or removed after parsing without
         * building a new list.
         */
        data class LevelWithdraw(val title: String? = null, val desc: String? = null, val rule_list: MutableList<Rule_list>? = null)

        /**
         * One level: [withdraw_status] 1 not reached yet, 2 withdrawable, 3 withdrawn; [jlsp_num] 1 asks
         * for a reward video first; [is_verify_phone] 1 asks for the phone to be verified.
         */
        data class Rule_list(
            val withdraw_id: Int? = null,
            val title: String? = null,
            val money: String? = null,
            val withdraw_status: Int? = null,
            var jlsp_num: Int? = null,
            var is_verify_phone: Int? = null,
            var is_verify_captcha: Boolean? = null,
            val captcha_id: String? = null,
            val verify_mode: String? = null,
        )
    }

    /** A withdrawal step's answer. */
    data class Withdraw(val money: String? = null, val withdraw_tips_title: String? = null, val withdraw_tips: String? = null)

    /** A captcha check's answer: [result], or the tries used up and the text to show. */
    data class Captcha(
        val result: Boolean? = null,
        val captcha_verify_out: Boolean? = null,
        val captcha_verify_out_text: String? = null,
    )
}
