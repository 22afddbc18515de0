/*
 * Fills four labels from the constructor values once in onCreate and offers two exits: close only
 * dismisses, while continue dismisses and then calls onAction.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The withdrawal made: [amount] to the account of [withdrawType] (1 WeChat, 2 Alipay) with the
 * server's [title] and [desc]; "继续赚钱" dismisses and calls [onAction].
 */
@SuppressLint("ViewConstructor")
class WithdrawAccountDialog(
    activity: Activity,
    private val amount: String,
    private val title: String,
    private val desc: String,
    private val withdrawType: Int,
    private val onAction: () -> Unit,
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_account

    override fun onCreate() {
        super.onCreate()
        // amount is shown exactly as given after ¥, so it must come formatted; e.g. "1.00" shows
        // ¥1.00.
        findViewById<TextView>(R.id.tv_amount).text = "¥$amount"
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_desc).text = desc
        // Only withdrawType 1 reads WeChat; 2 and any other value read Alipay.
        findViewById<TextView>(R.id.tv_account).text = if (withdrawType == 1) "提现到微信零钱" else "提现到支付宝"
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_continue).setOnClickListener {
            dismiss()
            onAction()
        }
    }
}
