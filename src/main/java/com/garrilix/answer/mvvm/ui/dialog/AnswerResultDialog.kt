/*
 * Writes one round's result into four labels, money and cg_num twice each, and leaves which part
 * is visible to the layout through binding.setType. Every button dismisses first and then reports,
 * so the callers run after the popup has begun to close.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogAnswerResultBinding
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.lxj.xpopup.core.CenterPopupView

/**
 * The challenge result popup: [type] picks the part shown (0 the round's reward, 1 its passes).
 * Button one reports 0 (challenge again), button two 1 (withdraw the reward); the close button
 * dismisses and calls [onClose].
 */
@SuppressLint("ViewConstructor")
class AnswerResultDialog(
    activity: Activity,
    private val type: Int,
    private val result: AnswerQYResultBean.Result?,
    private val onClick: (Int) -> Unit,
    private val onClose: () -> Unit,
) : CenterPopupView(activity) {

    interface ResultActions {
        fun onClose()
        fun onButtonOne()
        fun onButtonTwo(view: View)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_result

    override fun onCreate() {
        super.onCreate()
        val binding = DialogAnswerResultBinding.bind(popupImplView)
        binding.setType(type)
        // A null result shows 0.00 for money and 0 for cg_num, never an empty label.
        binding.mTvAwardDes.text = "奖励${result?.money ?: "0.00"}元待提现"
        binding.mTvTotalNum.text = "本轮已闯${result?.cg_num ?: 0}关"
        binding.mTvPassNumDes.text = "闯关${result?.cg_num ?: 0}关"
        binding.mTvRentNum.text = "可提现${result?.money ?: "0.00"}元"
        binding.setClickHandler(object : ResultActions {
            override fun onClose() {
                dismiss()
                // The this@ qualifier reaches the constructor's onClose; a bare onClose() here
                // would call this interface method itself and recurse.
                this@AnswerResultDialog.onClose()
            }

            override fun onButtonOne() {
                dismiss()
                onClick(0)
            }

            override fun onButtonTwo(view: View) {
                dismiss()
                onClick(1)
            }
        })
    }
}
