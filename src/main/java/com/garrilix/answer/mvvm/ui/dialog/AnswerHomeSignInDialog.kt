/*
 * Shows the week's sign-in days in two four-column grids, today's gold in both sign-in options,
 * and an ordinary or advanced selection held only in the two image views' selected state. Confirm
 * hands off to vm.signIn(), whichever option is selected; the reply lands in the view model's
 * signInResultLiveData.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.GridView
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogAnswerHomeSignInBinding
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.lxj.xpopup.core.CenterPopupView

/**
 * The daily sign-in popup: the week's days with their gold (days 1-4 and 5-7), a choice between
 * the ordinary and the advanced sign-in, and the confirm button that signs in.
 */
@SuppressLint("ViewConstructor")
class AnswerHomeSignInDialog(
    activity: Activity,
    private val vm: AnswerHomeViewModel,
    private val dailyGolds: List<AnswerSignInBean.Result.Daily_gold>?,
) : CenterPopupView(activity) {

    /**
     * The layout's data binding calls these on click; the instance is set through setClickHandler
     * in onCreate.
     */
    interface SignInActions {
        fun onClose()
        fun onOrdinarySignIn()
        fun onAdvancedSignIn()
        fun onConfirm()
    }

    private lateinit var binding: DialogAnswerHomeSignInBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_home_sign_in

    override fun onCreate() {
        super.onCreate()
        binding = DialogAnswerHomeSignInBinding.bind(popupImplView)
        // A null list becomes empty, leaving both grids blank and today's gold at 0.
        val days = dailyGolds.orEmpty()
        // With four or fewer days the second grid stays empty; any days past the eighth wrap to
        // further rows of the second grid.
        fill(binding.mGvListOne, days.take(4))
        fill(binding.mGvListTwo, days.drop(4))
        // Today's gold comes from the first day flagged is_today; if no day is flagged, or its
        // gold is null, both labels read +0金币.
        val today = days.firstOrNull { it.is_today == true }?.gold ?: 0
        binding.mTvOrdinaryMoney.text = "+${today}金币"
        binding.mTvAdvancedMoney.text = "+${today}金币"
        select(false)
        binding.setClickHandler(object : SignInActions {
            override fun onClose() = dismiss()
            override fun onOrdinarySignIn() = select(false)
            override fun onAdvancedSignIn() = select(true)
            override fun onConfirm() = vm.signIn()
        })
    }

    private fun select(advanced: Boolean) {
        binding.mIvOrdinary.isSelected = !advanced
        binding.mIvAdvanced.isSelected = advanced
    }

    private fun fill(grid: GridView, days: List<AnswerSignInBean.Result.Daily_gold>) {
        grid.numColumns = 4
        // ArrayAdapter with only a layout id needs item_sign_in_day's root to be a TextView; a day
        // with is_signed == 1 gets a third line, 已签.
        grid.adapter = ArrayAdapter(context, R.layout.item_sign_in_day, days.map {
            "第${it.day}天\n+${it.gold}" + if (it.is_signed == 1) "\n已签" else ""
        })
    }
}
