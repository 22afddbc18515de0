/*
 * Result defaults isResult to false, so a missing field reads as not passed.
 */
package com.garrilix.common.bean.qcjb

/** The server's answer to a passed captcha. */
class YiDunVerifyBean {
    class Result(val isResult: Boolean = false)
}
