/*
 * Wraps the home page's network calls in small models. Each sends one NetworkRequester request and
 * answers through the shared RequestCallback under its own request code. callback.answer(code) {
 * ... } turns the raw answer into the expected bean before it reaches the callback, so the
 * receiver tells answers apart by code. NewHomeStepModel alone builds a list, turning the home
 * answer into the header's user info followed by one typed bean per row.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.GoldBean
import unnamed.NetworkRequester
import unnamed.RequestCallback

/** The home page's data: the header row first, then the rows, each as the bean of its "kind". */
class NewHomeStepModel(private val callback: RequestCallback<Any>) {
    /**
     * The request codes 101 to 111 are distinct across these models, except for VerifyModel's two
     * requests, which share one code.
     */
    fun stepRequestCode() = 101
    fun countdownCode() = 102

    fun loadData(uid: String) = NetworkRequester().loadHome(callback.answer(stepRequestCode()) { rows(it) })

    private fun rows(data: Any?): List<Any?> {
        // An answer that is not a map gives an empty list, without even the user row.
        val home = data as? Map<*, *> ?: return emptyList()
        // The user info is always the first entry, ahead of the rows. Each row must be a map, or
        // the cast throws, and its "kind" picks the bean class. An unknown or missing kind leaves
        // null in that row's place, so row positions are kept. For example, rows [{kind: "task"},
        // {kind: "banner"}] give [user, ListBean, null].
        return listOf(home["user"].toBean(NewHomeMainUserInfo::class.java)) +
                (home["rows"] as? List<*>).orEmpty().map { row -> KINDS[(row as Map<*, *>)["kind"]]?.let { row.toBean(it) } }
    }

    private companion object {
        /**
         * Maps each row's "kind" string to the bean class the row is read into.
         */
        val KINDS = mapOf("single" to NewHomeSingleTask::class.java, "double" to NewHomeDoubleTask::class.java,
            "lottery" to HomeLotteryTask::class.java, "image" to HomeImageTask::class.java, "atm" to ATMTaskInfo::class.java,
            "video" to VideoTaskInfo::class.java, "tool_image" to HomeToolImageTask::class.java,
            "single_image" to HomeSingleImageTask::class.java, "category" to HomeTaskCategoryTitle::class.java,
            "divider" to HomeMeDivider::class.java, "task" to HomeTask.DataBean.ListBean::class.java,
            "header" to MainHeaderTaskBeanList::class.java)
    }
}

/** The header's task bubbles. */
class TaskListModel(private val callback: RequestCallback<Any>) {
    fun taskListCode() = 103

    /**
     * A list answer becomes one MainHeaderTaskBean per item; any other answer arrives as null.
     */
    fun requestList(uid: String) = NetworkRequester().loadTaskList(callback.answer(taskListCode()) { list ->
        (list as? List<*>)?.map { it.toBean(MainHeaderTaskBean::class.java) }
    })
}

/** The flow reward (gold for [count] flow red packets); the sign reward answers under [signCode]. */
class RewardModel(private val callback: RequestCallback<Any>) {
    fun signCode() = 104
    fun flowCode() = 105

    /**
     * Sent with "flow" and count, and answered as a FlowRewardBean under flowCode.
     */
    fun requestFlow(uid: String, count: String) =
        NetworkRequester().updateAddress("flow", count, callback.answer(flowCode()) { it.toBean(FlowRewardBean::class.java) })
}

/** The day's sign-in: adds its gold once a day. */
class SignModel(private val callback: RequestCallback<Any>) {
    fun signCode() = 106

    /**
     * The check-in answer is read as a GoldBean under signCode.
     */
    fun requestSignInfo(uid: String) = NetworkRequester().postCheckIn(callback.answer(signCode()) { it.toBean(GoldBean::class.java) })
}

class UserInfoModel(private val callback: RequestCallback<Any>) {
    fun userInfoCode() = 107

    /**
     * The profile answer is passed through as it arrived, with no bean conversion.
     */
    fun requestUserInfo() = NetworkRequester().loadProfile(callback.answer(userInfoCode()))
}

class WithdrawModel(private val callback: RequestCallback<Any>) {
    fun withdrawCode() = 108

    fun requestWithdraw() =
        NetworkRequester().loadBalance(callback.answer(withdrawCode()) { it.toBean(HomeWithdrawMoneyInfo::class.java) })
}

/** The captcha's verification and its state. */
class VerifyModel(private val callback: RequestCallback<Any>) {
    /**
     * A property rather than a function like the other codes. Both requests below answer under it,
     * so the callback receives them alike.
     */
    val verifyCode = 109

    fun submitVerify(validate: String, captchaId: String) =
        NetworkRequester().submitFeedback(validate, captchaId, callback.answer(verifyCode) { it.toBean(YiDunVerifyBean::class.java) })

    fun requestStatus() = NetworkRequester().loadSettings(callback.answer(verifyCode) { it.toBean(YiDunVerifyBean::class.java) })
}

class WithdrawResultModel(private val callback: RequestCallback<Any>) {
    val withdrawCode = 110

    /**
     * uid goes in the third position and an empty string in the fourth; the answer is read as a
     * WithdrawResult.
     */
    fun requestWithdrawResult(uid: String, id: String?, figureUrl: String?) = NetworkRequester()
        .submitOrderDetail(id, figureUrl, uid, "", callback.answer(withdrawCode) { it.toBean(WithdrawResult::class.java) })
}

/** The hundred-yuan withdrawal list. */
class BayuanModel(private val callback: RequestCallback<Any>) {
    fun bayuanCode() = 111

    /**
     * The answer is read as a BaiYuanListBean under bayuanCode.
     */
    fun requestBayuan(uid: String) =
        NetworkRequester().loadCoupons(callback.answer(bayuanCode()) { it.toBean(BaiYuanListBean::class.java) })
}
