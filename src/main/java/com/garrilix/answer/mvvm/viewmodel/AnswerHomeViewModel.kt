/*
 * Every action goes through request with a result class and a requester method, and its callback
 * turns (data, error) into one LiveData value or a toast. Calls are fire-and-forget: screens
 * observe the LiveData, and a repeated call simply posts again. Some calls drop the error and post
 * data as given, so their observers must cope with null; others post only on success or wrap the
 * outcome in NetworkResult.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.RankBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResult
import unnamed.NetworkRequester

/**
 * The challenge home's data and actions, and those of its popups. Each call's answer arrives on
 * the main thread in its LiveData.
 */
class AnswerHomeViewModel : ViewModel() {
    /**
     * Wrapped in NetworkResult so that a failed load reaches observers as a failure; most other
     * fields hold bare nullable results.
     */
    val homeLiveData = MutableLiveData<NetworkResult<AnswerHomeBean.Result?>>()
    val signUpLiveData = MutableLiveData<String?>()
    val signInDailyLiveData = MutableLiveData<AnswerSignInBean.Result?>()
    val signInResultLiveData = MutableLiveData<SignInResultBean.Result?>()
    val rollingLiveData = MutableLiveData<AnswerRollingBean.Result?>()
    val qyResultLiveData = MutableLiveData<AnswerQYResultBean.Result?>()
    val alipayAuthLiveData = MutableLiveData<AlipayAuthBean.Result?>()
    val takeLivesLiveData = MutableLiveData<TakeLivesBean.Result?>()
    val withdrawLiveData = MutableLiveData<Boolean?>()
    val bindPhoneLiveData = MutableLiveData<Boolean?>()
    val taskListResult = MutableLiveData<NetworkResult<GameTaskBean.Result?>>()
    val takeResult = MutableLiveData<GameTaskBean.Take?>()
    val rankLiveData = MutableLiveData<RankBean.Result?>()

    /** Each task tab's last list, by tab type. */
    val taskMap = HashMap<Int?, MutableList<GameTaskBean.Result.TaskItemBean>?>()

    private val requester = NetworkRequester()

    /**
     * success(data) is posted even when data is null; error(message) is posted whenever an error
     * comes back.
     */
    fun loadHomeData() = request(AnswerHomeBean.Result::class.java, requester::loadActivities) { data, error ->
        homeLiveData.value = if (error == null) NetworkResult.success(data) else NetworkResult.error(error)
    }

    /** The daily sign-in's days, for the sign-in popup. */
    fun requestSignInDays() = request(AnswerSignInBean.Result::class.java, requester::loadSignStatus) { data, _ ->
        signInDailyLiveData.value = data
    }

    /**
     * The error is dropped and data posted as given; AnswerQYSignInDialog reads a null value as a
     * failed sign-in.
     */
    fun signIn() = request(SignInResultBean.Result::class.java, requester::postCheckIn) { data, _ ->
        signInResultLiveData.value = data
    }

    fun requestRolling() = request(AnswerRollingBean.Result::class.java, requester::loadMessages) { data, _ ->
        rollingLiveData.value = data
    }

    /** The last challenge round's result. */
    fun requestThirdResult() = request(AnswerQYResultBean.Result::class.java, requester::loadFavorites) { data, _ ->
        qyResultLiveData.value = data
    }

    /** Signs up for the limited challenge; "1" once signed up. */
    fun startChallenge() = request(Any::class.java, requester::loadAgreement) { _, error ->
        if (error == null) signUpLiveData.value = "1" else ToastHelper.show(error)
    }

    /**
     * The error is toasted and the data still posted, so takeLivesLiveData receives a value on
     * failure too.
     */
    fun requestFreeEnergy() = request(TakeLivesBean.Result::class.java, requester::loadFollowers) { data, error ->
        error?.let { ToastHelper.show(it) }
        takeLivesLiveData.value = data
    }

    /** Loads the tasks of tab [type] ("1" or "2") and keeps them in [taskMap]. */
    fun loadTasks(type: String) =
        request(GameTaskBean.Result::class.java, { requester.loadDetailByCode(type, it) }) { data, error ->
            data?.let { taskMap[type.toIntOrNull()] = it.taskList }
            // taskListResult is posted for both outcomes. The taskMap update just before it runs
            // only when data is non-null, keyed by type.toIntOrNull(): "1" maps to 1 and a
            // non-numeric type to the null key, and a failed load keeps the tab's previous list.
            taskListResult.value = if (error == null) NetworkResult.success(data) else NetworkResult.error(error)
        }

    /** Claims the reward of the task [id]. */
    fun takeTask(id: String) = request(GameTaskBean.Take::class.java, { requester.loadArticle(id, it) }) { data, error ->
        if (error == null) takeResult.value = data else ToastHelper.show(error)
    }

    /**
     * As with signIn, the error is dropped; RankDialog draws a null value as an empty rank.
     */
    fun loadRank() = request(RankBean.Result::class.java, requester::loadRankings) { data, _ ->
        rankLiveData.value = data
    }

    /**
     * Only a toast reports the outcome, either the error or 验证码已发送; no LiveData changes.
     */
    fun sendSmsCode(phone: String) = request(Any::class.java, { requester.sendSmsCode(phone, it) }) { _, error ->
        ToastHelper.show(error ?: "验证码已发送")
    }

    /** Binds [phone] with the SMS [code] sent to it. */
    fun bindPhone(phone: String, code: String) =
        request(Any::class.java, { requester.verifyCode(phone, code, "", it) }) { _, error ->
            error?.let { ToastHelper.show(it) }
            // true on success and false on failure, posted either way after any error toast.
            bindPhoneLiveData.value = error == null
        }

    /**
     * Withdraws the challenge reward to [way] ("alipay" or "wechat"). An Alipay account not yet
     * authorised answers with the string to authorise with; [authCode] is that authorisation's code.
     */
    fun withdraw(way: String, authCode: String = "") =
        request(AlipayAuthBean.Result::class.java, { requester.loadFiltered(way, authCode, it) }) { data, error ->
            when {
                error != null -> {
                    ToastHelper.show(error)
                    withdrawLiveData.value = false
                }
                // A non-empty auth_str goes to alipayAuthLiveData and leaves withdrawLiveData
                // untouched. Null data or an empty auth_str falls to the else branch and counts as
                // a completed withdrawal, posting true.
                !data?.auth_str.isNullOrEmpty() -> alipayAuthLiveData.value = data
                else -> withdrawLiveData.value = true
            }
        }
}
