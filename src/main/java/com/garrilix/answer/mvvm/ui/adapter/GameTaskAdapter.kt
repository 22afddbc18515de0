/*
 * Fills one task row per item: the reward reads "+" then item.red then 元, and status picks both
 * the button's text and whether it can be tapped.
 */
package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/** The task rows: title, reward, and the button for the task's status. */
class GameTaskAdapter : BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {

    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_red, "+${item.red}元")
            .setText(R.id.stv_btn, when (item.status) {
                // Status 2 is the only one that disables the button; any value other than 1 or 2
                // reads 去完成 and stays enabled.
                1 -> "领取"
                2 -> "已领取"
                else -> "去完成"
            })
        holder.getView<android.view.View>(R.id.stv_btn).isEnabled = item.status != 2
    }
}
