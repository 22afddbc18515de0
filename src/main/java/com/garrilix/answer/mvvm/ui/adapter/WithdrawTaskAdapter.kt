/*
 * Fills one withdrawal level per row: title, money with 元 appended, and a status button whose text
 * and enabled state both come from withdraw_status.
 */
package com.garrilix.answer.mvvm.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean

/** The withdrawal levels: condition, amount, and the button for the level's status. */
class WithdrawTaskAdapter : BaseQuickAdapter<AnswerWithdrawBean.Result.Rule_list, BaseViewHolder>(R.layout.item_withdraw_task) {

    override fun convert(holder: BaseViewHolder, item: AnswerWithdrawBean.Result.Rule_list) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_red, "${item.money}元")
            .setText(R.id.stv_status_btn, when (item.withdraw_status) {
                // 1 and 2 are both enabled; every other value reads 已提现 and disables the button,
                // so an unknown status code shows as already withdrawn.
                1 -> "去赚钱"
                2 -> "立即提现"
                else -> "已提现"
            })
        holder.getView<View>(R.id.stv_status_btn).isEnabled = item.withdraw_status == 1 || item.withdraw_status == 2
    }
}
