/*
 * Shows the account-deletion warning as an XPopup confirm popup built in show() with the
 * dialog_log_out_tips layout. The builder keeps its default dismiss behaviour and gets false where
 * LogOutSuccessDialog passes true. Confirming calls onConfirm, which calls dismiss() and then runs
 * confirmCallback.
 */
package com.garrilix.cdxns.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.cdxns.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutTipsDialog(context: FragmentActivity, private val confirmCallback: () -> Unit) :
    CenterPopupView(context) {

    override fun show(): BasePopupView {
        return XPopup.Builder(context).asConfirm(
            "注销账号",
            "您正在操作账户注销申请，15天内您的账号将被注销成功。注销完成后，该设备无法再次注册使用App，账户内所有信息也将被一起清空，请您谨慎操作。",
            "", "", { onConfirm() }, null,
            false, R.layout.dialog_log_out_tips
        ).apply {
            show()
        }
    }

    private fun onConfirm() {
        dismiss()
        confirmCallback.invoke()
    }
}
