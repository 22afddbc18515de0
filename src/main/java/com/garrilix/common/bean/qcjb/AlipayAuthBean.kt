/*
 * Holder of the authorisation string returned by the server, nested as Result.
 */
package com.garrilix.common.bean.qcjb

/** The sign string an Alipay authorisation starts with. */
class AlipayAuthBean {
    data class Result(val auth_str: String? = null)
}
