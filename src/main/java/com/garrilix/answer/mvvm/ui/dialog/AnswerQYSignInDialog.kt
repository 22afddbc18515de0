/*
 * Shows the week's days in two four-column lists and signs in on confirm, then waits for the reply
 * on the view model's signInResultLiveData. A popup has no lifecycle tie for that observer, so it
 * is added with observeForever on confirm and removed on dismiss. A non-null reply toasts the gold
 * and closes the popup; a null one toasts a failure and leaves it open.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogAnswerQySignInBinding
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.helper.ToastHelper
import com.lxj.xpopup.core.CenterPopupView

/** The challenge page's daily sign-in popup: the week's days (1-4 and 5-7) and the sign-in button. */
@SuppressLint("ViewConstructor")
class AnswerQYSignInDialog(
    private val activity: Activity,
    private val vm: AnswerHomeViewModel,
    private val dailyGolds: List<AnswerSignInBean.Result.Daily_gold>?,
) : CenterPopupView(activity) {

    interface QySignInActions {
        fun onClose()
        fun onConfirm()
    }

    /**
     * Kept in a field so that the very same instance can be removed again.
     */
    private val signedIn = Observer<SignInResultBean.Result?> { result ->
        if (result == null) return@Observer ToastHelper.show("签到失败！")
        ToastHelper.show("签到成功，+${result.gold}金币")
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_qy_sign_in

    override fun onCreate() {
        super.onCreate()
        val binding = DialogAnswerQySignInBinding.bind(popupImplView)
        val days = dailyGolds.orEmpty()
        fill(binding.mRvListOne, days.take(4))
        fill(binding.mRvListTwo, days.drop(4))
        binding.setClickHandler(object : QySignInActions {
            override fun onClose() = dismiss()
            override fun onConfirm() {
                // Removing before re-adding keeps a single registration, however often confirm is
                // tapped.
                vm.signInResultLiveData.removeObserver(signedIn)
                vm.signIn()
                vm.signInResultLiveData.observeForever(signedIn)
            }
        })
    }

    override fun onDismiss() {
        // An observeForever registration is never ended by a lifecycle, so without this the closed
        // popup would stay referenced and keep toasting.
        vm.signInResultLiveData.removeObserver(signedIn)
        super.onDismiss()
    }

    private fun fill(list: RecyclerView, days: List<AnswerSignInBean.Result.Daily_gold>) {
        list.layoutManager = GridLayoutManager(activity, 4)
        list.adapter = object : BaseQuickAdapter<AnswerSignInBean.Result.Daily_gold, BaseViewHolder>(R.layout.item_sign_in_day, days.toMutableList()) {
            // The cast needs item_sign_in_day's root to be a TextView, the same layout the home
            // popup's ArrayAdapter uses.
            override fun convert(holder: BaseViewHolder, item: AnswerSignInBean.Result.Daily_gold) {
                (holder.itemView as TextView).text = "第${item.day}天\n+${item.gold}" + if (item.is_signed == 1) "\n已签" else ""
            }
        }
    }
}
