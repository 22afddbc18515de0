/*
 * AuthHelper calls one method or the other as binding succeeds or fails.
 */
package unnamed

/** Hears how binding an Alipay account ended. */
interface AlipayBindCallback {
    fun onAlipayBound()

    fun onAlipayBindFailed(msg: String?)
}
