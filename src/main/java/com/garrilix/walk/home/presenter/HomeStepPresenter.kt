/*
 * Drives the older home page. It asks the models for data and receives every model's answer
 * through onRequestSuccess and onRequestFailed, told apart by each model's request code; gold
 * claims arrive through onGoldReceived. The home data's answer triggers the header task list,
 * whose bubbles are kept in headerTasks for the next header rebuild and for deciding how a bubble
 * is claimed. Each reward taken stores the new gold in the settings, posts a GoldUpdateEvent and
 * reloads the home data.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeMainUserDataBean
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.RewardModel
import com.garrilix.walk.home.model.SignModel
import com.garrilix.walk.home.model.StepRewardModel
import com.garrilix.walk.home.model.TaskListModel
import com.garrilix.walk.home.model.TaskModel
import com.garrilix.walk.home.model.TaskRewardModel
import com.garrilix.walk.home.view.HomeStepView
import org.greenrobot.eventbus.EventBus
import unnamed.AppSettings
import unnamed.GoldListener
import unnamed.RequestCallback
import unnamed.StepCallback
import unnamed.UserHelper

/**
 * The older home page: loads the home data for [stepView] (the rows it has binders for) and its header
 * bubbles, and claims the header's rewards, the sign-in and the task rows' rewards.
 */
class HomeStepPresenter(activity: Activity, callback: StepCallback) : RequestCallback<Any>, GoldListener {
    val stepView = HomeStepView(activity, this, callback)
    /**
     * Read once, when the presenter is made.
     */
    private val uid = UserHelper.get().uid
    private val stepModel = NewHomeStepModel(this)
    private val taskListModel = TaskListModel(this)
    private val rewardModel = RewardModel(this)
    private val signModel = SignModel(this)
    /**
     * Filled by the task list's answer and empty until then, so a bubble tapped before that answer
     * arrives is claimed as plain task gold.
     */
    private var headerTasks: List<MainHeaderTaskBean> = emptyList()

    /** [type] 1: a pull to refresh, 2: the first load or a retry. */
    fun requestData(type: Int) = stepModel.loadData(uid)

    fun requestTaskList() = taskListModel.requestList(uid)

    /**
     * Each claim makes a fresh model with this presenter as its listener, and the answer comes
     * back to onGoldReceived.
     */
    fun requestStepReward() = StepRewardModel(this).requestReward()

    /** A header bubble's gold: the flow bubble ("lmkhb") gives the flow reward, the others their own gold. */
    fun requestBubble(taskId: String) {
        // Only a bubble listed in headerTasks with type "lmkhb" goes to the flow reward, whose
        // answer arrives in onRequestSuccess under flowCode; any other id is claimed as task gold.
        if (headerTasks.any { it.task_id == taskId && it.type == "lmkhb" }) rewardModel.requestFlow(uid, "1")
        else TaskModel(this).requestTaskGold(uid, taskId)
    }

    fun requestTaskReward(taskId: String) = TaskRewardModel(this).requestReward(taskId)

    fun requestSign() = signModel.requestSignInfo(uid)

    override fun onRequestSuccess(data: Any?, requestCode: Int) {
        when (requestCode) {
            stepModel.stepRequestCode() -> {
                // The header is rebuilt from the current headerTasks before the task list is asked
                // for, so on the first load the bubbles are empty until updateTaskBeans fills them
                // in.
                stepView.showData(rows(data as? List<*>))
                requestTaskList()
            }
            taskListModel.taskListCode() -> {
                // Non-list data, and entries of any other type, are dropped, which can leave an
                // empty bubble list.
                headerTasks = (data as? List<*>).orEmpty().filterIsInstance<MainHeaderTaskBean>()
                stepView.updateTaskBeans(headerTasks)
            }
            // Data of another type is ignored; otherwise the reward shows and the home data
            // reloads as a refresh.
            rewardModel.flowCode() -> (data as? FlowRewardBean)?.let {
                stepView.showFlowReward(it)
                requestData(1)
            }
            // A sign-in answer that is a GoldBean stores the gold and announces the sign-in on the
            // EventBus. Only the gold earned is shown, copied into a SignRewardBean.
            signModel.signCode() -> (data as? GoldBean)?.let {
                keepGold(it)
                EventBus.getDefault().post(SignInEvent(true))
                stepView.showSignReward(SignRewardBean().apply { gold = it.gold })
            }
        }
    }

    override fun onRequestFailed(msg: String?, requestCode: Int) {
        // Only a failed home load shows the page's error state; any other failure is just a toast.
        if (requestCode == stepModel.stepRequestCode()) stepView.onLoadError(msg) else ToastHelper.show(msg)
    }

    override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
        // A null bean ends here, with nothing stored, shown or reloaded.
        bean ?: return
        keepGold(bean)
        stepView.onGoldReceived(bean, coinType)
        // Reloads the home data so the header's gold and bubbles reflect the claim.
        requestData(1)
    }

    override fun onError(message: String?) = ToastHelper.show(message)

    /** The user's gold is kept in the settings, where the pages read it on a GoldUpdateEvent. */
    private fun keepGold(bean: GoldBean) {
        // The event carries no value, so readers take the balance from the settings; the write
        // therefore comes before the post.
        AppSettings.putString("KEY_USER_GOLD", bean.user_gold.toString())
        EventBus.getDefault().post(GoldUpdateEvent())
    }

    /** The home data as the older page shows it: its header first, then the rows it has binders for. */
    private fun rows(list: List<*>?): List<Any> {
        // The first entry supplies the header's fields when it is a NewHomeMainUserInfo. Otherwise
        // the header has null data but still carries the bubbles.
        val data = (list?.firstOrNull() as? NewHomeMainUserInfo)?.data
        val header = HomeMainUserInfo().apply {
            taskBeanList = headerTasks
            this.data = data?.let {
                HomeMainUserDataBean().apply {
                    gold = it.gold
                    yundongRedTime = it.yundong_red_time
                    sqhbResiduetime = it.sqhb_residuetime
                    pfhbIcon = it.pfhb_icon
                    // The flag is inverted: a true isBaiyuan_guide means not finished.
                    isBaiYuanFinish = !it.isBaiyuan_guide
                }
            }
        }
        // The first entry is always dropped, whatever its type, since it became the header. Nulls
        // and the single, double and header-task rows are also removed; for example, [info,
        // single, banner] becomes [header, banner].
        return listOf(header) + list.orEmpty().drop(1).filterNotNull()
            .filterNot { it is NewHomeSingleTask || it is NewHomeDoubleTask || it is MainHeaderTaskBeanList }
    }
}
