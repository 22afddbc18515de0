/*
 * Holder of one sign-in's gold, the resulting total and sign_days; all are nullable.
 */
package com.garrilix.common.bean.qcjb

/** A sign-in's answer: the gold it added and the user's gold after it. */
class SignInResultBean {
    data class Result(val gold: Int? = null, val user_gold: Int? = null, val sign_days: Int? = null)
}
