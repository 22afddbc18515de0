/*
 * Runs the random withdrawal's three requests and publishes each outcome through its own
 * MutableLiveData, so the screen observes results instead of taking callbacks. Failures are
 * published too: withdraw posts null, the phone check posts false, and a captcha refusal goes to
 * yiDunVerifyError.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.helper.ToastHelper
import unnamed.NetworkRequester
import unnamed.UserHelper

/** The random withdrawal's requests: the withdrawal itself, the one-click phone check and the captcha check. */
class HomeRandomTxViewModel : ViewModel() {
    val randomTxResult = MutableLiveData<RandomTxResultBean?>()
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val yiDunVerifyResult = MutableLiveData<YiDunVerifyBean.Result?>()
    val yiDunVerifyError = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /** Withdraws [money] of the task [withdrawId]: [step] "1" only applies, "2" pays out; a refusal is shown and answers null. */
    fun withdraw(type: String, money: String, withdrawId: String, payType: String, step: String) =
        NetworkRequester().postVote(withdrawId, money, payType, step, type, answer({
            // The refusal is toasted and null is posted, so observers see the failure as well as
            // any result.
            ToastHelper.show(it)
            randomTxResult.value = null
        }) { randomTxResult.value = it.toBean(RandomTxResultBean::class.java) })

    /** Verifies the phone with the one-click verification's token and access code. */
    fun submitVerify(token: String, accessCode: String) = NetworkRequester().submitComment(token, UserHelper.uid, "yidun", "walk",
        accessCode, answer({ phoneVerifyResult.value = false }) { phoneVerifyResult.value = true })

    fun verifyCaptcha(validate: String, captchaId: String) = NetworkRequester().submitFeedback(validate, captchaId,
        answer(ToastHelper::show) {
            // A result with isResult true posts a fresh Result(true), and any other answer is read
            // as an error bean. A failed request only shows a toast, and neither LiveData changes.
            if (it.toBean(YiDunVerifyBean.Result::class.java)?.isResult == true) yiDunVerifyResult.value = YiDunVerifyBean.Result(true)
            else yiDunVerifyError.value = it.toBean(YiDunVerifyErrorBean.Result::class.java)
        })

    /** Tells the server of a failed captcha (it counts the tries). */
    fun captchaFailed() = verifyCaptcha("", "")
}
