package com.garrilix.common.bean.ccy

import com.garrilix.common.bean.UserProfileBean

/** Lives, and the seconds to the next one (-1 while full); the energy claims as on the home page. */
data class LiveBean(
    val lives: Int = 0,
    val next_live_time: Int = 0,
    val video_day_num: Int = 0,
    val free_power_num: Int = 0,
    val free_power_num_admin: String? = null,
)

/** A question: its level [question_num], the idiom with a gap, the choices and the explanation. */
data class QuestionsBean(
    val id: Int = 0,
    val question_num: Int = 0,
    val question: String? = null,
    val options: List<String>? = null,
    val analysis: String? = null,
)

/** The answer page: the question with the user's lives, red packets left today and balance. */
data class QuestionIdiomBean(
    var live: LiveBean? = null,
    var remove_red_num: Int = 0,
    var withdrawal_limit: String? = null,
    val ti_li_url: String? = null,
    val user_profile: UserProfileBean? = null,
    val questions: QuestionsBean? = null,
)

/** An answer's result; [withdraw_rule_msg] tells (in HTML) how far the next withdrawal is. */
data class AnswerResultBean(
    val isRight: Boolean = false,
    val withdraw_rule_msg: String? = null,
    val user_live: LiveBean? = null,
)

/** A red packet to pick: [status] 1 closed, 0 taken. */
data class AnswerRedBean(var status: Int = 0, val index: Int = 0)

/** An opened red packet's amount. */
data class RedPackageBean(val red: String? = null)

/** The page's counts after a red packet: red packets left today, balance, lives. */
data class AnswerPageBean(val remove_red_num: Int = 0, val withdrawalLimit: String? = null, val live: LiveBean? = null)
