// Stand-in for the YiDun one-click phone verification (a sign-in service, not rebuilt). startAuth /
// initAuth prepare it on a page (as the SDK's number pre-fetch does); once a page has prepared it and
// a caller waits with a callback, a plain sheet shows the device's own number. "一键验证" hands the
// number and carrier (and a token / access code) to the callbacks; with no number on the device, or
// "其他方式验证", the caller's other way (the SMS page) runs.
package com.garrilix.common.auth.yidun

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.telephony.TelephonyManager
import java.util.UUID

class YiDunAuthUtil private constructor() {
    private var callback: ((token: String, accessCode: String) -> Unit)? = null
    private var permissionCallback: ((phone: String, carrier: String) -> Unit)? = null
    private var activity: Activity? = null
    private var otherWay: () -> Unit = {}
    private var waiting = false

    fun setCallback(callback: (token: String, accessCode: String) -> Unit) {
        this.callback = callback
        awaitSheet()
    }

    fun setPermissionCallback(callback: (phone: String, carrier: String) -> Unit) {
        permissionCallback = callback
        awaitSheet()
    }

    fun startAuth(activity: Activity, otherWay: () -> Unit) {
        this.activity = activity
        this.otherWay = otherWay
        if (waiting) show()
    }

    fun initAuth(activity: Activity, otherWay: () -> Unit) = startAuth(activity, otherWay)

    private fun awaitSheet() {
        waiting = true
        if (activity?.isFinishing == false) show()
    }

    private fun show() {
        val page = activity ?: return
        waiting = false
        val telephony = page.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phone = try {
            telephony.line1Number.orEmpty()
        } catch (e: SecurityException) {
            ""
        }
        if (phone.isEmpty()) return otherWay()
        val carrier = telephony.networkOperatorName.orEmpty()
        val masked = if (phone.length >= 11) phone.substring(0, 3) + "****" + phone.substring(phone.length - 4) else phone
        val other = otherWay
        AlertDialog.Builder(page)
            .setTitle("本机号码一键验证")
            .setMessage(masked)
            .setPositiveButton("一键验证") { _, _ ->
                callback?.invoke("token-" + UUID.randomUUID(), phone.takeLast(4))
                permissionCallback?.invoke(phone, carrier)
            }
            .setNegativeButton("其他方式验证") { _, _ -> other() }
            .show()
    }

    companion object {
        private val instance = YiDunAuthUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
