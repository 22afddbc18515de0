/*
 * Shows the withdrawal flow's popups. Two confirm dialogs are built on showConfirm and answer
 * through a single Boolean callback. A custom XPopup centre view asks for the payout account. Each
 * show returns the BasePopupView it has just shown.
 */
package com.garrilix.cddn.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.dialog.showConfirm
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/** Asks to bind Alipay before a withdrawal: 去绑定 answers true, 取消 false. */
object BindPayTypeDialog {
    /**
     * JvmStatic lets Java callers use BindPayTypeDialog.show without going through INSTANCE. The
     * lambda passed inside the parentheses gives true, and the trailing one gives false.
     */
    @JvmStatic
    fun show(activity: FragmentActivity, callback: (Boolean) -> Unit): BasePopupView =
        showConfirm(activity, "绑定支付宝", "提现前请先绑定支付宝账户", "取消", "去绑定", { callback(true) }) { callback(false) }
}

/** Tells that a withdrawal of [money] succeeded: 继续赚钱 answers true, 关闭 false. */
object NewTwoWithdrawSuccessDialog {
    /**
     * Only money reaches the dialog's text. The other parameters are not read inside this call.
     */
    @JvmStatic
    fun show(activity: FragmentActivity, money: String, source: Int, hyStatus: Int, moneyId: Int = 0, type: Int = 0,
             callback: (Boolean) -> Unit): BasePopupView =
        showConfirm(activity, "提现成功", "${money}元已提现到支付宝", "关闭", "继续赚钱", { callback(true) }) { callback(false) }
}

/** Takes the Alipay account that [money] goes to; 确认提现 goes on once an account is typed in. */
class EnterAccountDialog(context: Context, private val money: String, private val onConfirm: () -> Unit) : CenterPopupView(context) {
    /**
     * The layout must contain tv_amount, et_account and tv_confirm, which onCreate looks up by id.
     */
    override fun getImplLayoutId() = R.layout.dialog_enter_account

    override fun onCreate() {
        // Formats money into the withdraw_amount string resource.
        findViewById<TextView>(R.id.tv_amount).text = context.getString(R.string.withdraw_amount, money)
        val account = findViewById<EditText>(R.id.et_account)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // isBlank also rejects input made only of spaces. In that case the dialog stays open
            // and shows the hint as a toast.
            if (account.text.isBlank()) {
                ToastHelper.show(context.getString(R.string.withdraw_account_hint))
            } else {
                // The popup is dismissed before onConfirm runs, so whatever onConfirm shows
                // appears once this dialog is closing.
                dismiss()
                onConfirm()
            }
        }
    }

    /**
     * Builds the popup through XPopup and shows it at once. The returned view is the popup being
     * shown.
     */
    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, money: String, onConfirm: () -> Unit): BasePopupView =
            XPopup.Builder(activity).asCustom(EnterAccountDialog(activity, money, onConfirm)).show()
    }
}
