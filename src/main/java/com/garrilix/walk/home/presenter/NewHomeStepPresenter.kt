/*
 * Connects the home step fragment to a set of request models and fans their results back out to
 * the screen and the rest of the app. The init block builds a NewHomeStepView and most models with
 * this presenter as their callback. Their replies come back through onRequestSuccess and
 * onRequestFailed, which tell requests apart by the code each model exposes and then update the
 * view, post EventBus events or write AppSettings. Gold from the step, task, ecpm, device and
 * battery models passes through wrapping GoldListeners before reaching goldListener. Charge-reward
 * state lives in a companion LiveData shared by every presenter instance.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.LoginEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.event.VerifyResultEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.ShouQiViewModel
import com.garrilix.walk.home.model.RewardModel
import com.garrilix.walk.home.model.BayuanModel
import com.garrilix.walk.home.model.ConfigModel
import com.garrilix.walk.home.model.DeviceModel
import com.garrilix.walk.home.model.EcpmModel
import com.garrilix.walk.home.model.PayModel
import com.garrilix.walk.home.model.SignModel
import com.garrilix.walk.home.model.StepRewardModel
import com.garrilix.walk.home.model.TaskListModel
import com.garrilix.walk.home.model.TaskModel
import com.garrilix.walk.home.model.TaskPresenter
import com.garrilix.walk.home.model.TaskRewardModel
import com.garrilix.walk.home.model.UserInfoModel
import com.garrilix.walk.home.model.VerifyModel
import com.garrilix.walk.home.model.WithdrawModel
import com.garrilix.walk.home.model.WithdrawResultModel
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.walk.utils.GoldToast
import org.greenrobot.eventbus.EventBus
import unnamed.AppSettings
import unnamed.BaseRequestCallback
import unnamed.CountdownTimer
import unnamed.GoldListener
import unnamed.HandlerUtils
import unnamed.LoginModel
import unnamed.Logger
import unnamed.RequestCallback
import unnamed.StepListener
import unnamed.TaskCallback
import unnamed.TimerHelper
import unnamed.ToastCallback
import unnamed.UserHelper
import unnamed.WithdrawCallback

/**
 * The context is kept as activity for battery checks, toasts and destroyed checks. The fragment
 * serves as the LifecycleOwner for both LiveData observers.
 */
class NewHomeStepPresenter(
    context: Activity,
    private val fragment: NewHomeStepFragment,
    listener: StepListener,
    private val goldListener: GoldListener
) : RequestCallback<Any>, TaskCallback, WithdrawCallback, ToastCallback {

    /**
     * Companion members are static, so chargeRewardLiveData holds one value for the whole process,
     * and every presenter observes that same value.
     */
    companion object {
        //充电奖励
        @JvmField
        val chargeRewardLiveData = MutableLiveData<ChargeRewardBean>()

        /**
         * It is declared inside the companion with a presenter receiver so it can reach the
         * private stepView. A null bean is ignored, so only a posted value refreshes the header.
         */
        private fun NewHomeStepPresenter.onChargeRewardChanged(bean: ChargeRewardBean?) {
            bean ?: return
            stepView.notifyHeaderChanged()
        }

        /**
         * It returns false both when nothing has been posted yet and when reward_gold is 0 or
         * below.
         */
        @JvmStatic
        fun hasRewardGold(): Boolean = chargeRewardLiveData.value?.let { it.reward_gold > 0 } ?: false

        /**
         * -1 means no charge reward has been posted, which keeps it apart from a real remaining
         * amount of 0.
         */
        fun getRemainRewardGold(): Int = chargeRewardLiveData.value?.run { remain_reward_gold } ?: -1

    }

    private val activity: Activity = context
    private val stepView: NewHomeStepView
    /**
     * The uid is read once when the presenter is built. Every request below that passes uid sends
     * this captured value.
     */
    private val uid = UserHelper.get().uid
    private val rewardModel: RewardModel
    private val taskListModel: TaskListModel
    private val stepModel: NewHomeStepModel
    private val userInfoModel: UserInfoModel
    private val withdrawModel: WithdrawModel
    private val verifyModel: VerifyModel
    private val loginModel: LoginModel
    private val withdrawResultModel: WithdrawResultModel
    private val signModel: SignModel
    private val bayuanModel: BayuanModel

    private val taskModel: TaskModel
    private var taskPresenter: TaskPresenter
    private var payModel: PayModel
    private var lastTaskKey: String = ""

    /**
     * It starts at -1 and changes only through setRtaCheckState. The presenter stores it for
     * callers and never reads it itself.
     */
    private var rtaCheckState = -1

    private val shouQiViewModel = ShouQiViewModel()

    private var timerHelper: TimerHelper? = null

    private var rtaFlowStarted = false

    /**
     * Kotlin runs property initializers and init blocks in textual order. The wrapper models,
     * batteryModel, countdownTimer and isRequesting are declared below this block, so they are
     * assigned only after it finishes.
     */
    init {
        stepView = NewHomeStepView(context, this,listener)
        rewardModel = RewardModel(this)
        taskListModel = TaskListModel(this)
        stepModel = NewHomeStepModel(this)
        userInfoModel = UserInfoModel(this)
        withdrawModel = WithdrawModel(this)
        verifyModel = VerifyModel(this)
        loginModel = LoginModel(this)
        withdrawResultModel = WithdrawResultModel(this)
        signModel = SignModel(this)
        bayuanModel = BayuanModel(this)
        taskModel = TaskModel(goldListener)
        taskPresenter = TaskPresenter(this)
        payModel = PayModel(this)
        timerHelper = TimerHelper(this)

        // Observing with the fragment as owner means callbacks arrive only while the fragment is
        // active and stop when it is destroyed. A value already set is delivered once the fragment
        // becomes active.
        shouQiViewModel.goldLiveData().observe(fragment) { onGoldBeanChanged(it) }

        chargeRewardLiveData.observe(fragment){ onChargeRewardChanged(it) }
    }

    private var countdownTimer: CountdownTimer<Long>? = null


    fun setCountdownTimer(timer: CountdownTimer<Long>?) {
        countdownTimer = timer
    }

    fun getRtaCheckState(): Int {
        return rtaCheckState
    }

    fun setRtaCheckState(state: Int) {
        rtaCheckState = state
    }

    override fun onRestoreState(bundle: Bundle?) {
        stepView.onCreateView(bundle)
    }

    fun getStepView(): NewHomeStepView {
        return stepView
    }

    /**
     * The non-null assertion throws if the view's root has not been created, so onRestoreState
     * must run before this.
     */
    override fun getRootView(): View {
        return stepView.getRootView()!!
    }

    override fun showStepView() {
        stepView.onShow()
    }

    override fun resetStepView() {
        stepView.onHide()
    }

    fun resetLoadFlag() {
        stepView.resetLoadFlag()
    }

    fun loadPageData() {
        Logger.d("HomeStepView", "loadPageData--presenter")
        stepModel.loadData(uid)
    }

    fun requestStepReward() {
        stepRewardModel.requestReward()
    }

    fun requestTaskReward(taskId: String) {
        taskRewardModel.requestReward(taskId)
    }

    fun requestTaskGold(taskId: String) {
        taskModel.requestTaskGold(uid, taskId)
    }

    fun requestEcpmReward(ecpm: String) {
        ecpmModel.requestReward(ecpm)
    }

    fun bindDeviceId(did: String) {
        deviceModel.bind(uid, did)
    }

    /**
     * Each call builds a fresh ConfigModel that reports straight to callBack, so its result never
     * passes through onRequestSuccess.
     */
    fun requestConfig(type: String, callBack: BaseRequestCallback<BaseRequestModel>) {
        ConfigModel(callBack).request(type)
    }

    /**
     * This wrapper stamps step gold as type 0 before forwarding. The task wrapper uses 1, the ecpm
     * and device wrappers use 2, and ShouQi gold uses 3. Battery gold is forwarded unchanged. A
     * null bean is forwarded as null.
     */
    private val stepRewardModel: StepRewardModel = StepRewardModel(object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
            bean?.type = 0
            goldListener.onGoldReceived(bean, coinType)
        }

        override fun onError(message: String?) {
            goldListener.onError(message)
        }
    })

    private val taskRewardModel: TaskRewardModel = TaskRewardModel(object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
            bean?.type = 1
            goldListener.onGoldReceived(bean, coinType)
        }

        override fun onError(message: String?) {
            goldListener.onError(message)
        }
    })

    private val ecpmModel = EcpmModel(object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
            bean?.type = 2
            goldListener.onGoldReceived(bean, coinType)
        }

        override fun onError(message: String?) {
            goldListener.onError(message)
        }
    })

    private var deviceModel = DeviceModel(object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
            bean?.type = 2
            goldListener.onGoldReceived(bean, coinType)
        }

        override fun onError(message: String?) {
            goldListener.onError(message)
        }
    })

    fun setLastTaskKey(lastTask: String) {
        lastTaskKey = lastTask
    }

    fun getLastTaskKey(): String {
        return lastTaskKey
    }

    fun onTaskClick(bean: HomeTask.DataBean.ListBean) {
        taskPresenter.handleTask(bean)
    }

    override fun onTaskItemClick(bean: HomeTask.DataBean.ListBean?) {
        fragment.onTaskClick(bean)
    }

    fun refreshStepViewData() {
        stepView.refreshStepViewData()
    }

    fun updateStepView() {
        stepView.notifyHeaderChanged()
    }

    fun submitYiDunVerify(validate: String, captcha_id: String) {
        verifyModel.submitVerify(validate, captcha_id)

    }

    fun requestYiDunStatus() {
        verifyModel.requestStatus()
    }

    fun requestOneKeyLogin(code: String?, figure_url: String?) {
        loginModel.oneKeyLogin(uid, code, figure_url)
    }

    fun requestFlowReward(flowCount: Int) {
        rewardModel.requestFlow(uid, "" + flowCount)
    }

    fun requestSignInfo() {
        signModel.requestSignInfo(uid)
    }

    /**
     * Both id and figureUrl must be non-empty. Otherwise it returns with no request and no
     * callback, so the fragment gets neither a success nor a failure.
     */
    fun requestWithdrawResult(id: String?, figureUrl: String?) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(figureUrl)) {
            return
        }
        withdrawResultModel.requestWithdrawResult(uid, id, figureUrl)
    }

    override fun onWithdrawResult(bean: WithdrawResult?) {
        fragment.showWithdrawResult(true,bean)
    }

    fun isRtaFlowStarted(): Boolean {
        return rtaFlowStarted
    }

    fun setRtaFlowStarted(started: Boolean) {
        rtaFlowStarted = started
    }

    // "1" while charging, "2" otherwise
    fun requestGoldReward() {

        if (BatteryUtils.isCharging(activity)){
            batteryModel.requestReward("1")
        }else{
            batteryModel.requestReward("2")
        }

    }

    /**
     * It uses the same charging check as requestGoldReward, taken at call time, so the status sent
     * matches only the current battery state.
     */
    fun requestBatteryStatus() {
        if (BatteryUtils.isCharging(activity)){
            batteryModel.requestChangeStatus("1")
        }else{
            batteryModel.requestChangeStatus("2")
        }
    }

    /**
     * Even though it is declared after the methods that call it, it is assigned during
     * construction, so any call made after the constructor returns finds it ready.
     */
    private val batteryModel: NewHomeBatteryModel = NewHomeBatteryModel( object : GoldListener {
        override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
            goldListener.onGoldReceived(bean, coinType)
        }

        override fun onError(message: String?) {
            goldListener.onError(message)
        }
    })

    fun setQpgg(qpgg: String) {
        shouQiViewModel.setQpgg(qpgg)
    }


    /**
     * Every non-null bean is tagged type 3 and forwarded with an empty coin type. A null value is
     * reported as an error with an empty message.
     */
    private fun onGoldBeanChanged(it: GoldBean?) {
        it?.type = 3
        it?.let {
            goldListener.onGoldReceived(it,"")
        }?:let {
            goldListener.onError("")
        }
    }

    private fun isActivityDestroyed(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    /**
     * The flag drops repeat calls while one check is in flight. Only onRtaTargetResult clears it,
     * so until that callback arrives, later calls start no timer.
     */
    fun startTimer() {
        if (isRequesting) {
            return
        }
        isRequesting = true
        timerHelper?.start()
    }

    private var isRequesting = false

    override fun onRtaTargetResult(bean: RtaIsTargetBean?) {
        isRequesting = false
        stepView.onRtaTargetChecked()
    }

    /**
     * Each model exposes its own request code, and this chain routes the reply by that code. Some
     * models expose it as a function and others as a property.
     */
    override fun onRequestSuccess(
        data: Any?,
        requestCode: Int
    ) {
        // Replies that arrive after the activity is finishing or destroyed are dropped, so no view
        // or event work runs on a dead screen.
        if (isActivityDestroyed()) return
        // The step reply is a mixed list. If it holds a MainHeaderTaskBeanList, that item is
        // removed and supplies the header tasks, and the rest becomes user info. For example,
        // [user, headerList, null] becomes [user]. Without that item, the whole list is shown and
        // the task list is fetched 300 ms later.
        if (requestCode == stepModel.stepRequestCode()) {
            if (data is List<*>) {
                val headerInfos = data.find { element -> element is MainHeaderTaskBeanList }
                val info = headerInfos as? MainHeaderTaskBeanList
                info?.let {
                    val series = data.toMutableList()
                    series.remove(element = it)
                    stepView.showUserInfo(series.filterNotNull())

                    stepView.updateHeaderTasks(it.data)
                } ?: let {
                    HandlerUtils.postDelayed({
                        requestTaskList()
                    }, 300L)
                    stepView.showUserInfo(data.filterNotNull())
                }
            }
        }else if (requestCode == stepModel.countdownCode()) {
            if (data != null) {
                // The reply is taken as seconds and converted to milliseconds, so 30 becomes
                // 30000. A non-Int value makes the cast throw.
                countdownTimer?.start(data as Int * 1000L, requestCode)
            }
        } else if (requestCode == taskListModel.taskListCode()) {
            if (data != null && data is List<*>) {
                // Items that are not MainHeaderTaskBean are silently filtered out.
                stepView.updateHeaderTasks(data.filterIsInstance<MainHeaderTaskBean>())
            }
        } else if (requestCode == rewardModel.signCode()) {
            if (data != null && data is SignRewardBean) {
                stepView.onSignReward(data)
            }
        } else if (requestCode == rewardModel.flowCode()) {
            if (data != null && data is FlowRewardBean){
                stepView.onFlowReward(data)
                // After a flow reward is shown, the stored flow gold and flow count are reset to
                // zero.
                AppSettings.putDouble("KEY_FLOW_REWARD_GOLD", 0.0)
                AppSettings.putLong("KEY_FLOW_COUNT", 0L)
            }
        } else if (requestCode == userInfoModel.userInfoCode()) {
            // Any success on this code opens the withdraw flow, even when data is null.
            stepView.onWithdrawClick()
        } else if (requestCode == withdrawModel.withdrawCode()) {
            data ?: return
            if (data is HomeWithdrawMoneyInfo){
                stepView.showWithdrawMoneyInfo(data)
            }
        } else if (requestCode == verifyModel.verifyCode) {
            data ?: return
            if (data is YiDunVerifyBean){
                EventBus.getDefault().post(VerifyResultEvent(data.isResult))
            }
        } else if (requestCode == loginModel.loginCode) {
            // Only whether data is null is logged. A successful reply with null data posts no
            // LoginEvent.
            Log.d("一键登录请求", (data == null).toString())
            data ?: return
            EventBus.getDefault().post(LoginEvent(true))
        } else if (requestCode == withdrawResultModel.withdrawCode) {
            data ?: return
            if (data is WithdrawResult){
                EventBus.getDefault().post(WithdrawEvent().apply {
                    withdrawResult = data
                    result = true
                })
            }
        } else if (requestCode == signModel.signCode()) {
            // The tip flag and toast apply only to a GoldBean, but GoldUpdateEvent is posted for
            // every reply on this code. user_gold is stored as text, so 1200 is saved as "1200".
            if (data is GoldBean){
                stepView.getUserInfo()?.data?.let {
                    it.isSign_tips = true
                }
                GoldToast.show(activity, "恭喜获得" + data.gold + "金币补贴！")
                AppSettings.putString("KEY_USER_GOLD", data.user_gold.toString() + "")
            }
            EventBus.getDefault().post(GoldUpdateEvent())
        } else if (requestCode == bayuanModel.bayuanCode()) {
            data ?: return
            if (data is BaiYuanListBean){
                EventBus.getDefault().post(BaiYuanTKEvent(data))
            }
        }

    }


    fun requestTaskList() {
        taskListModel.requestList(uid)
    }

    fun refreshStatusView() {
        stepView.notifyHeaderChanged()
    }

    override fun refreshStepView() {
        stepView.onAttach()
    }

    fun refreshStepData() {
        stepView.notifyHeaderChanged()
    }

    /**
     * It only refreshes the guide state and shows nothing to the user.
     */
    override fun onFailure(errMsg: String) {
        stepView.refreshGuideIfNeededState()
    }

    /**
     * The message is shown, and the fragment is told the withdraw failed with no result bean.
     */
    override fun onLoadFailed(errMsg: String) {
        ToastHelper.show(errMsg)
        fragment.showWithdrawResult(false,null)
    }

    /**
     * Empty messages are skipped, so callers can pass "" to mean there is nothing to show.
     */
    override fun onShowToast(errMsg: String) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.show(errMsg)
        }
    }

    /**
     * Only five codes get failure handling here. Failures for the countdown, task list, sign
     * reward, flow, withdraw info, sign and bayuan requests are ignored. Unlike onRequestSuccess,
     * this method does not check whether the activity is destroyed.
     */
    override fun onRequestFailed(msg: String?, requestCode: Int) {
        if (requestCode == stepModel.stepRequestCode()) {
            stepView.showLoadError(msg)
        }else if (requestCode == userInfoModel.userInfoCode()) {
            ToastUtils.showToast(msg)
        } else if (requestCode == verifyModel.verifyCode) {
            EventBus.getDefault().post(VerifyResultEvent(false))
        } else if (requestCode == loginModel.loginCode) {
            // A null msg becomes an empty message, so LoginEvent and WithdrawEvent listeners
            // always receive a non-null string on failure.
            EventBus.getDefault().post(LoginEvent(false).apply {
                message = msg ?: ""
            })
        }else if (requestCode == withdrawResultModel.withdrawCode) {
            EventBus.getDefault().post(WithdrawEvent().apply {
               result = false
                message = msg ?: ""
            })
        }

    }

    fun refreshWithdrawView() {
        stepView.hideEmptyView()
    }

    fun requestWithdrawMoney() {
        withdrawModel.requestWithdraw()
    }

    fun requestUserInfo() {
        userInfoModel.requestUserInfo()
    }

    /**
     * The arguments go unchanged to PayModel, and its outcome comes back through the presenter's
     * callback methods.
     */
    fun submitWithdraw(pay_type: String, prepay: String, rule_id: String,money: String) {
        payModel.submitWithdraw(pay_type, prepay, rule_id,money)
    }

    fun requestBayuanList() {
        bayuanModel.requestBayuan(uid)
    }

}
