/*
 * Holder of the last round's status, pass count and reward amount; all three are nullable.
 */
package com.garrilix.common.bean.qcjb

/** The last challenge round: [bm_cg_status] 2 still running, 5 finished; its passes and reward. */
class AnswerQYResultBean {
    data class Result(val bm_cg_status: Int? = null, val cg_num: Int? = null, val money: String? = null)
}
