/*
 * Static entry points, callable from Java through @JvmStatic, that all forward to
 * ToastUtils.showToast, so a null or empty message shows nothing.
 */
package com.garrilix.common.helper

import com.garrilix.common.utils.ToastUtils

/** The answer and walk pages' toast helper; hands on to ToastUtils. */
object ToastHelper {
    @JvmStatic
    fun show(msg: String?) = ToastUtils.showToast(msg)

    @JvmStatic
    fun showToast(msg: String?) = ToastUtils.showToast(msg)

    /** The two flags choose a long or centred toast elsewhere; here every toast is the same. */
    @JvmStatic
    fun showToast(msg: String?, isLong: Boolean, isCenter: Boolean) = ToastUtils.showToast(msg)
}
