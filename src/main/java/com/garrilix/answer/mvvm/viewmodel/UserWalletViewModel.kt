/*
 * Holds the wallet screen's state as LiveData and fills it from NetworkRequester calls sent
 * through request, so every LiveData write happens on the main thread. Each action method starts
 * one call and writes its outcome into its own LiveData. withdrawMsg is set next to
 * withdrawLiveData, so an observer of the latter can read why a step failed. Both captcha paths go
 * through one private method, which separates a passing result from a refusal or an error.
 */
package com.garrilix.answer.mvvm.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.event.EventCodes
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResult
import com.garrilix.common.utils.wx.WxAuthHelper
import unnamed.NetworkRequester

/** The wallet's data and the steps of a withdrawal by level. */
class UserWalletViewModel : ViewModel() {
    /**
     * Wraps the wallet info as a success or an error result, so the screen can tell a failed load
     * from empty data.
     */
    val resultLiveData = MutableLiveData<NetworkResult<AnswerWithdrawBean.Result?>>()
    val withdrawLiveData = MutableLiveData<AnswerWithdrawBean.Withdraw?>()
    /** "1" once signed up for the limited challenge. */
    val signUpLiveData = MutableLiveData<String?>()
    val takeLivesLiveData = MutableLiveData<TakeLivesBean.Result?>()
    val wxBindLiveData = MutableLiveData<Boolean?>()
    val phoneVerifyLiveData = MutableLiveData<Boolean?>()
    val captchaVerifyLiveData = MutableLiveData<AnswerWithdrawBean.Captcha?>()
    val captchaErrorLiveData = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /** Why the last withdrawal step was refused. */
    var withdrawMsg: String? = null
        private set

    private val requester = NetworkRequester()

    /**
     * A null error counts as success even when data is null, which gives a success that holds
     * null.
     */
    fun loadResult() = request(AnswerWithdrawBean.Result::class.java, requester::loadWalletInfo) { data, error ->
        resultLiveData.value = if (error == null) NetworkResult.success(data) else NetworkResult.error(error)
    }

    /** Step "1" checks the withdrawal of [withdrawId] to account [withdrawType], step "2" makes it. */
    fun requestWithdraw(step: String, withdrawId: String, withdrawType: String) =
        request(AnswerWithdrawBean.Withdraw::class.java, { requester.submitOrder(withdrawId, step, withdrawType, it) }) { data, error ->
            withdrawMsg = error
            // withdrawMsg is written first, so an observer triggered by this value already sees
            // this step's error, or null on success.
            withdrawLiveData.value = data
        }

    /**
     * The payload is ignored. Only the presence of an error decides between marking the sign-up
     * and showing a toast.
     */
    fun onLimitedConfirm() = request(Any::class.java, requester::loadAgreement) { _, error ->
        if (error == null) signUpLiveData.value = "1" else ToastHelper.show(error)
    }

    fun getFreeLives() = request(TakeLivesBean.Result::class.java, requester::loadFollowers) { data, error ->
        error?.let { ToastHelper.show(it) }
        // Set even on failure, as null, so observers see an empty result after the toast.
        takeLivesLiveData.value = data
    }

    /** Asks WeChat to authorise the app; its code comes back as a BindWXEvent for the wallet. */
    fun authorizeWx(activity: Activity) = WxAuthHelper.authorize(activity, EventCodes.WALLET_POSITION.toString())

    /**
     * A null code is sent as an empty string. The LiveData carries true only when no error came
     * back.
     */
    fun bindWx(code: String?) = request(Any::class.java, { requester.loadByPair(WECHAT, code.orEmpty(), it) }) { _, error ->
        wxBindLiveData.value = error == null
    }

    /** Verifies the device's own [phone] number, as the one-click verification read it. */
    fun verifyPhone(phone: String, carrier: String) =
        request(Any::class.java, { requester.updateStatus(phone, carrier, "", it) }) { _, error ->
            error?.let { ToastHelper.show(it) }
            // The toast is shown before observers get false, and it appears only when an error
            // came back.
            phoneVerifyLiveData.value = error == null
        }

    /**
     * Reorders the arguments to match checkCaptcha, which takes captchaId first.
     */
    fun verifyCaptcha(validate: String, captchaId: String) = checkCaptcha(captchaId, validate)

    /** Reports a failed captcha, which counts against the day's tries. */
    fun onCaptchaFailed() = checkCaptcha("", "")

    /**
     * Only a result of exactly true counts as passed. A false result, null data or a failed call
     * all go to captchaErrorLiveData, whose message prefers the server's text and falls back to
     * the error string.
     */
    private fun checkCaptcha(captchaId: String, validate: String) =
        request(AnswerWithdrawBean.Captcha::class.java, { requester.loadPairDetail(captchaId, validate, it) }) { data, error ->
            if (data?.result == true) {
                captchaVerifyLiveData.value = data
            } else {
                // For example, a failed call gives a Result holding null and the call's error,
                // which is an empty string when the server sent none. A successful call with a
                // false result and no text gives a null message.
                captchaErrorLiveData.value = YiDunVerifyErrorBean.Result(data?.captcha_verify_out, data?.captcha_verify_out_text ?: error)
            }
        }

    /**
     * Account type keys. WECHAT is the type that bindWx sends with the code.
     */
    companion object {
        const val ALIPAY = "alipay"
        const val WECHAT = "wechat"
    }
}
