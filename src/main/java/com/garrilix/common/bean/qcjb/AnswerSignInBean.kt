/*
 * Result holds the signed flag and one Daily_gold per day; is_today is a Boolean but is_signed is
 * an Int.
 */
package com.garrilix.common.bean.qcjb

/** The daily sign-in: the days of the week and whether today is signed. */
class AnswerSignInBean {
    data class Result(val signed_finish: Boolean? = null, val daily_gold: List<Daily_gold>? = null) {
        data class Daily_gold(val day: Int? = null, val gold: Int? = null, val is_today: Boolean? = null, val is_signed: Int? = null)
    }
}
