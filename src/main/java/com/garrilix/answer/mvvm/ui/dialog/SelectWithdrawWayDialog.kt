/*
 * Keeps the chosen way in a field that the withdraw button sends to vm.withdraw, starting at
 * Alipay. The amount is read again from qyResultLiveData each time the popup shows, so it follows
 * the latest round result; with none it reads ¥0.00.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** Withdraws the challenge reward to the chosen account: Alipay or WeChat. */
@SuppressLint("ViewConstructor")
class SelectWithdrawWayDialog(activity: Activity, private val vm: AnswerHomeViewModel) : CenterPopupView(activity) {
    private var way = ALIPAY

    override fun getImplLayoutId(): Int = R.layout.dialog_select_withdraw_way

    override fun onCreate() {
        super.onCreate()
        val alipay = findViewById<TextView>(R.id.tv_alipay)
        val wechat = findViewById<TextView>(R.id.tv_wechat)
        // One place sets the field and both views' selected state, so they cannot disagree.
        fun choose(chosen: String) {
            way = chosen
            alipay.isSelected = chosen == ALIPAY
            wechat.isSelected = chosen == WECHAT
        }
        choose(ALIPAY)
        alipay.setOnClickListener { choose(ALIPAY) }
        wechat.setOnClickListener { choose(WECHAT) }
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener { vm.withdraw(way) }
    }

    override fun onShow() {
        super.onShow()
        findViewById<TextView>(R.id.tv_amount).text = "¥${vm.qyResultLiveData.value?.money ?: "0.00"}"
    }

    companion object {
        const val ALIPAY = "alipay"
        const val WECHAT = "wechat"
    }
}
