package com.garrilix.walk.dialog

import android.app.Activity
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import unnamed.RtaConfig

/** Offers the ad-targeted user a withdrawal of the configured amount. */
object TargetWithdrawDialog {
    @JvmStatic
    fun showDialog(activity: Activity, onWithdraw: (String) -> Unit, onDismiss: () -> Unit) {
        val money = RtaConfig.configBean.rta_money
        XPopup.Builder(activity).asConfirm("提现奖励", "恭喜获得${money}元提现机会", "取消", "立即提现",
            { onWithdraw(money) }, { onDismiss() }, false, R.layout.dialog_walk_confirm).show()
    }
}

/** Tells that a withdrawal of [money] succeeded. */
object NewWithdrawSuccessDialog {
    @JvmStatic
    fun showDialog(activity: Activity, money: String, type: Int, status: Int, onClose: () -> Unit) {
        XPopup.Builder(activity).asConfirm("提现成功", "${money}元已提现到账", "", "知道了",
            { onClose() }, null, true, R.layout.dialog_walk_confirm).show()
    }
}
