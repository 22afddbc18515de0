/*
 * Hosts the new home page. NewHomeStepPresenter builds the view and makes every request, and it
 * receives this fragment three times over as its listeners. Taps from the page arrive on EventBus
 * as task, row, step, withdrawal and task-list events. Each becomes a presenter request or opens a
 * page through DispatchActivity, openRow or the ATM route. Results come back through the
 * StepListener and GoldListener methods, which toast the gold and mostly ask the presenter to
 * refresh. The battery receiver and the EventBus subscription are tied to the view: both are
 * registered in onCreateView and removed in onDestroyView.
 */
package com.garrilix.walk.home.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.RouteUtils
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.home.activity.DispatchActivity
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.utils.GoldToast
import com.garrilix.walk.utils.UrlUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.GoldListener
import unnamed.Logger
import unnamed.StepListener

/**
 * The home tab: hosts the step page of [NewHomeStepPresenter], claims the rewards its rows and header
 * ask for, shows the gold they give and sends taps on to the pages they lead to.
 */
class NewHomeStepFragment : Fragment(), StepListener, GoldListener {
    private var presenter: NewHomeStepPresenter? = null

    /** The charging cards follow the battery: the server hears each charging state, and its answer redraws the header. */
    private val battery = object : BroadcastReceiver() {
        // Called for every ACTION_BATTERY_CHANGED broadcast, which also fires on level changes,
        // and each call sends a status request.
        override fun onReceive(context: Context, intent: Intent) {
            presenter?.requestBatteryStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done once per fragment instance in onCreate, not with the view.
        HomeRandomTxHelper.getInstance().registerPermissionLaunchers(requireActivity(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = NewHomeStepPresenter(requireActivity(), this, this, this)
        presenter = page
        page.onRestoreState(savedInstanceState)
        EventBus.getDefault().register(this)
        // The sticky battery broadcast is also delivered as soon as the receiver registers, so
        // onReceive asks again right after this first request.
        page.requestBatteryStatus()
        requireContext().registerReceiver(battery, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return page.getRootView()
    }

    override fun onDestroyView() {
        // This must pair with the registration in onCreateView, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(battery)
        EventBus.getDefault().unregister(this)
        HomeRandomTxHelper.getInstance().unregisterEvents()
        presenter?.getStepView()?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    /** A tapped task row that is not finished: it leads to its task. */
    fun onTaskClick(bean: HomeTask.DataBean.ListBean?) {
        // A null row is ignored. Otherwise the task_id goes to the presenter before the task's
        // page opens through DispatchActivity.
        bean ?: return
        presenter?.setLastTaskKey(bean.task_id)
        DispatchActivity.start(requireActivity(), UrlUtils.getUrlType(bean.url), bean.rewardGold, EventCodes.HOME)
    }

    /** The red-packet withdrawal's end: a success shows the amount paid out (a refusal was told already). */
    fun showWithdrawResult(success: Boolean, result: WithdrawResult?) {
        // A failure or a missing result shows nothing. Once the dialog's callback runs, the page's
        // data is refreshed.
        if (success && result != null) NewWithdrawSuccessDialog.showDialog(requireActivity(), result.money, 1, 4) {
            presenter?.refreshStepViewData()
        }
    }

    /** The header's 红包提现: the red-packet balance is offered for withdrawal. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyWithDraw(event: MoneyWithDrawEvent) {
        presenter?.requestWithdrawMoney()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskEvent(event: TaskEvent) {
        if (event.finished) presenter?.requestTaskReward(event.task.task_id) else presenter?.onTaskClick(event.task)
    }

    /** A withdrawal's result, or (with no result yet) a page asking for the withdrawal. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawEvent(event: WithdrawEvent) {
        // With result true and no withdrawResult, the user info is requested. Every other event
        // goes to showWithdrawResult, which shows nothing unless result is true and a
        // withdrawResult is present; for example, an event with result false ends there with no
        // dialog.
        if (event.result && event.withdrawResult == null) presenter?.requestUserInfo() else showWithdrawResult(event.result, event.withdrawResult)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYunDongEvent(event: YunDongEvent) {
        // The step position claims the step reward, POSITION_MONEY_RED claims a flow reward, and
        // every other position claims the gold of its taskId.
        when (event.position) {
            YunDongEvent.POSITION_STEP -> presenter?.requestStepReward()
            YunDongEvent.POSITION_MONEY_RED -> presenter?.requestFlowReward(1)
            else -> presenter?.requestTaskGold(event.taskId)
        }
    }

    /** The luck red packet of the header. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCodes(event: EventCodes) {
        // Any other action carried by EventCodes is ignored here.
        if (event.action == "limitSqhb") presenter?.requestTaskGold(event.action)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetTaskList(event: GetTaskListEvent) {
        presenter?.requestTaskList()
    }

    /** A tapped row leads to its page; the charging card's reward button claims the charge reward. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRowClick(event: EventTaskClick) {
        // The key is compared exactly as it arrives. For example, "power_reward_btn" never reaches
        // openRow.
        if (event.key == "power_reward_btn") presenter?.requestGoldReward() else openRow(event.key)
    }

    override fun onGoldReceived(bean: GoldBean?, coinType: String?) {
        // A null bean is dropped with no toast. Otherwise the balance is stored under
        // KEY_USER_GOLD, GoldUpdateEvent is posted and the page refreshes. These are the same
        // steps as DispatchActivity.showGold, except that nothing finishes.
        bean ?: return
        GoldToast.show(requireActivity(), "恭喜获得${bean.gold}金币")
        AppSettings.putString("KEY_USER_GOLD", bean.user_gold.toString())
        EventBus.getDefault().post(GoldUpdateEvent())
        presenter?.refreshStepViewData()
    }

    override fun onError(message: String?) = ToastHelper.show(message)

    /**
     * isSign is not used; every reward shows the same toast before the refresh.
     */
    override fun onGoldReward(gold: Int, isSign: Boolean) {
        GoldToast.show(requireActivity(), "恭喜获得${gold}金币")
        presenter?.refreshStepViewData()
    }

    /**
     * Only a toast: unlike the other gold callbacks, this one does not refresh the page.
     */
    override fun onGoldReceived(gold: String) = GoldToast.show(requireActivity(), "恭喜获得${gold}金币")

    override fun onNotifyRefresh() {
        presenter?.refreshStepViewData()
    }

    /** A cash bubble: its random withdrawal; once paid out the header's bubbles load again. */
    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) =
        HomeRandomTxHelper.getInstance().showRandomTxDialog(activity, this, bean) { if (it == 2) presenter?.requestTaskList() }

    override fun onFloatingClick() = Logger.d(TAG, "floating red packet")

    override fun onThousandsYuanClick() = Logger.d(TAG, "thousand yuan")

    override fun showWithdrawMoney(info: HomeWithdrawMoneyInfo) {
        // Only the dialog's answer 1 submits the withdrawal of info.money; any other answer leaves
        // it.
        HomeRandomTxDialog.show(requireActivity(), info.money) { if (it == 1) presenter?.submitWithdraw("2", "2", "", info.money) }
    }

    /**
     * The same route that DispatchActivity uses for the "atm" type.
     */
    override fun onWithdrawClick() = RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")

    override fun onLoadComplete() {}

    private companion object {
        const val TAG = "NewHomeStepFragment"
    }
}
