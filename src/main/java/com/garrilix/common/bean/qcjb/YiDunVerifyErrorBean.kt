/*
 * Both Result fields are nullable, so a missing captcha_verify_out stays null instead of reading
 * as false.
 */
package com.garrilix.common.bean.qcjb

/** The server's answer to a failed captcha: whether the tries are used up, and the text to show. */
class YiDunVerifyErrorBean {
    data class Result(
        val captcha_verify_out: Boolean? = null,
        val captcha_verify_out_text: String? = null,
    )
}
