// Stand-in for the YiDun one-click phone verification (a sign-in service, not rebuilt). startAuth / initAuth
// readies it on a page; its plain sheet with the device's own number shows once the caller waits for an answer
// (a callback set), at once if one is already set. "一键验证" hands the token and access code (or the number
// and carrier) to the callbacks; with no number on the device, or "其他方式验证", they get empty values (the
// caller then takes its other way, the SMS page). A new page drops the callbacks of the one before.
package com.garrilix.common.auth.yidun

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.telephony.TelephonyManager
import java.lang.ref.WeakReference
import java.util.UUID

class YiDunAuthUtil private constructor() {
    private var callback: ((token: String, accessCode: String) -> Unit)? = null
    private var permissionCallback: ((phone: String, carrier: String) -> Unit)? = null
    private var page: WeakReference<Activity>? = null

    fun setCallback(callback: (token: String, accessCode: String) -> Unit) {
        this.callback = callback
        showIfWaiting()
    }

    fun setPermissionCallback(callback: (phone: String, carrier: String) -> Unit) {
        permissionCallback = callback
        showIfWaiting()
    }

    fun startAuth(activity: Activity, otherWay: () -> Unit) {
        if (page?.get() !== activity) {
            callback = null
            permissionCallback = null
        }
        page = WeakReference(activity)
        showIfWaiting()
    }

    fun initAuth(activity: Activity, otherWay: () -> Unit) = startAuth(activity, otherWay)

    private fun showIfWaiting() {
        val activity = page?.get() ?: return
        if (activity.isFinishing || (callback == null && permissionCallback == null)) return
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phone = try {
            telephony.line1Number.orEmpty()
        } catch (e: SecurityException) {
            ""
        }
        val carrier = telephony.networkOperatorName.orEmpty()
        val masked = if (phone.length >= 11) phone.substring(0, 3) + "****" + phone.substring(phone.length - 4) else phone
        AlertDialog.Builder(activity)
            .setTitle("本机号码一键验证")
            .setMessage(masked.ifEmpty { "未读取到本机号码" })
            .setPositiveButton("一键验证") { _, _ ->
                if (phone.isEmpty()) answerOtherWay() else {
                    callback?.invoke("token-" + UUID.randomUUID(), phone.takeLast(4))
                    permissionCallback?.invoke(phone, carrier)
                }
            }
            .setNegativeButton("其他方式验证") { _, _ -> answerOtherWay() }
            .show()
    }

    private fun answerOtherWay() {
        callback?.invoke("", "")
        permissionCallback?.invoke("", "")
    }

    companion object {
        private val instance = YiDunAuthUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
