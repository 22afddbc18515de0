/*
 * Three money popups built on one XPopup confirm layout. showConfirm passes the texts and
 * callbacks to asConfirm and shows the popup at once. A null onCancel leaves the cancel button
 * without a listener.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import unnamed.RtaConfig

/** Shows a centred confirm popup on the walk dialog layout; an empty [cancel] text hides the cancel button. */
fun showConfirm(activity: Activity, title: String, content: String, cancel: String, confirm: String,
                onConfirm: () -> Unit, onCancel: (() -> Unit)? = null): BasePopupView =
    XPopup.Builder(activity).asConfirm(title, content, cancel, confirm, { onConfirm() },
        onCancel?.let { OnCancelListener { it() } }, cancel.isEmpty(), R.layout.dialog_walk_confirm).show()

/** Offers the ad-targeted user a withdrawal of the configured amount. */
object TargetWithdrawDialog {
    // money comes from RtaConfig's rta_money and goes to onWithdraw on confirm. onDismiss runs
    // only from the cancel button, not after a confirm.
    @JvmStatic
    fun showDialog(activity: Activity, onWithdraw: (String) -> Unit, onDismiss: () -> Unit) {
        val money = RtaConfig.configBean.rta_money
        showConfirm(activity, "提现奖励", "恭喜获得${money}元提现机会", "取消", "立即提现", { onWithdraw(money) }, onDismiss)
    }
}

/** Tells that a withdrawal of [money] succeeded. */
object NewWithdrawSuccessDialog {
    /**
     * The empty cancel text leaves only the confirm button, which runs onClose.
     */
    @JvmStatic
    fun showDialog(activity: Activity, money: String, type: Int, status: Int, onClose: () -> Unit) {
        showConfirm(activity, "提现成功", "${money}元已提现到账", "", "知道了", onClose)
    }
}

/** Offers a cash amount of [money] for withdrawal: 立即提现 answers 1, 关闭 answers 0. */
object HomeRandomTxDialog {
    /**
     * A null money shows as null in the text.
     */
    @JvmStatic
    fun show(activity: Activity, money: String?, onResult: (Int) -> Unit): BasePopupView =
        showConfirm(activity, "现金红包", "${money}元现金可提现到支付宝", "关闭", "立即提现", { onResult(1) }) { onResult(0) }
}
