// Stand-in for the Alipay authorisation (a sign-in service, not rebuilt): a plain sheet asks the user
// to authorise with the sign string; agreeing hands an auth code made from that string to onSuccess,
// refusing hands the reason to onFail.
package com.garrilix.common.utils.ali

import android.app.Activity
import android.app.AlertDialog

object AliAuthHelper {
    fun authenticate(activity: Activity, authStr: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("支付宝授权")
            .setMessage("授权后提现到您的支付宝账户")
            .setPositiveButton("授权") { _, _ -> onSuccess("auth_code_$authStr") }
            .setNegativeButton("取消") { _, _ -> onFail("用户取消授权") }
            .setCancelable(false)
            .show()
    }
}
