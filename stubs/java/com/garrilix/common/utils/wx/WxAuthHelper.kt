// Stand-in for the WeChat sign-in (a sign-in service, not rebuilt): a plain sheet asks the user to
// authorise the app; agreeing posts BindWXEvent with a one-time auth code for the page at the
// position, as the app's WeChat entry does; refusing posts nothing.
package com.garrilix.common.utils.wx

import android.app.Activity
import android.app.AlertDialog
import com.garrilix.common.bean.walk.BindWXEvent
import org.greenrobot.eventbus.EventBus
import java.util.UUID

object WxAuthHelper {
    fun authorize(activity: Activity, position: String) {
        AlertDialog.Builder(activity)
            .setTitle("微信授权")
            .setMessage("授权后提现到您的微信零钱")
            .setPositiveButton("同意") { _, _ -> EventBus.getDefault().post(BindWXEvent("wx_code_" + UUID.randomUUID(), position)) }
            .setNegativeButton("拒绝", null)
            .setCancelable(false)
            .show()
    }
}
