/*
 * Every name goes through showToast, which skips null or empty text and always shows a short toast
 * on AppHolder's context, so the warning and success toasts look the same as the others.
 */
package com.garrilix.common.utils

import android.widget.Toast
import com.garrilix.common.app.AppHolder

/** Short toasts on the app's context, under the names the pages call them by. */
object ToastUtils {
    @JvmStatic
    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(AppHolder.context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(msg: String?) = showToast(msg)

    @JvmStatic
    fun showShort(msg: String?) = showToast(msg)

    @JvmStatic
    fun showWarning(msg: String?) = showToast(msg)

    @JvmStatic
    fun showSuccess(msg: String?) = showToast(msg)
}
