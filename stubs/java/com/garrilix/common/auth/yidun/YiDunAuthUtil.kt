// Stand-in for the YiDun one-click phone verification (a sign-in service, not rebuilt): a plain sheet
// with the device's own number. "一键验证" hands the number and carrier (and a token / access code) to the
// callbacks; with no number on the device, or "其他方式验证", the caller's other way (the SMS page) runs.
package com.garrilix.common.auth.yidun

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.telephony.TelephonyManager
import java.util.UUID

class YiDunAuthUtil private constructor() {
    private var callback: ((token: String, accessCode: String) -> Unit)? = null
    private var permissionCallback: ((phone: String, carrier: String) -> Unit)? = null

    fun setCallback(callback: (token: String, accessCode: String) -> Unit) {
        this.callback = callback
    }

    fun setPermissionCallback(callback: (phone: String, carrier: String) -> Unit) {
        permissionCallback = callback
    }

    fun startAuth(activity: Activity, otherWay: () -> Unit) {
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
                if (phone.isEmpty()) {
                    otherWay()
                } else {
                    callback?.invoke("token-" + UUID.randomUUID(), phone.takeLast(4))
                    permissionCallback?.invoke(phone, carrier)
                }
            }
            .setNegativeButton("其他方式验证") { _, _ -> otherWay() }
            .show()
    }

    fun initAuth(activity: Activity, otherWay: () -> Unit) = startAuth(activity, otherWay)

    companion object {
        private val instance = YiDunAuthUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
