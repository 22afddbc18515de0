/*
 * Hosts the older home page. HomeStepPresenter builds the view and makes the requests, while this
 * fragment listens on EventBus for taps posted by the page's rows and header. It turns those taps
 * into reward requests or page openings: unfinished tasks and app links go through
 * DispatchActivity, and web links through WebViewActivity. Gold results arrive through the
 * StepCallback methods and are shown as a toast. The EventBus subscription and the presenter live
 * from onCreateView to onDestroyView.
 */
package com.garrilix.walk.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskEvent
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.home.activity.DispatchActivity
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.utils.GoldToast
import com.garrilix.walk.utils.UrlUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StepCallback

/**
 * The older home page on the 首页 tab (when the setting home_style is not "new"): hosts the page of
 * [HomeStepPresenter], claims what its header and rows ask for and shows the gold they give.
 */
class HomeStepFragment : Fragment(), StepCallback {
    private var presenter: HomeStepPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than with the view, so it happens once per fragment instance
        // even when the view is rebuilt.
        HomeRandomTxHelper.getInstance().registerPermissionLaunchers(requireActivity(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = HomeStepPresenter(requireActivity(), this)
        presenter = page
        page.stepView.onCreate(savedInstanceState)
        // Registered with the view and unregistered in onDestroyView, so the handlers run only
        // while a presenter exists.
        EventBus.getDefault().register(this)
        return page.stepView.rootView
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        HomeRandomTxHelper.getInstance().unregisterEvents()
        presenter?.stepView?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYunDongEvent(event: YunDongEvent) {
        // The step position claims the step reward; any other position asks for the bubble of its
        // taskId.
        if (event.position == YunDongEvent.POSITION_STEP) presenter?.requestStepReward() else presenter?.requestBubble(event.taskId)
    }

    /** The luck red packet of the header. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCodes(event: EventCodes) {
        if (event.action == "limitSqhb") presenter?.requestBubble(event.action)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskEvent(event: TaskEvent) {
        // A finished task claims its reward by task_id. An unfinished one opens its page through
        // DispatchActivity, with rewardGold as the gold extra and EventCodes.HOME as the source.
        if (event.finished) presenter?.requestTaskReward(event.task.task_id)
        else DispatchActivity.start(requireActivity(), UrlUtils.getUrlType(event.task.url), event.task.rewardGold, EventCodes.HOME)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRowClick(event: EventTaskClick) = openRow(event.key)

    /**
     * isSign makes no difference here: signed and other rewards show the same toast.
     */
    override fun onGoldReward(gold: Int, isSign: Boolean) = onGoldUpdate(gold.toString())

    override fun onGoldUpdate(gold: String) = GoldToast.show(requireActivity(), "恭喜获得${gold}金币")

    /** A cash bubble: its random withdrawal; once paid out the bubbles load again. */
    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) =
        HomeRandomTxHelper.getInstance().showRandomTxDialog(activity, this, bean) { if (it == 2) presenter?.requestTaskList() }

    /**
     * Both refreshes reload the page through onRefreshHeader.
     */
    override fun onVideoRefresh() = onRefreshHeader()

    override fun onTaskRefresh() = onRefreshHeader()

    override fun onRefreshHeader() {
        presenter?.requestData(1)
    }

    override fun onFloatingWidgetClick() {}
}

/** A tapped row's link: the app's links lead to their page, web links to the web page. */
internal fun Fragment.openRow(url: String) {
    // App links go to DispatchActivity with their action as the type and no gold. Other links
    // starting with "http", https included, open in WebViewActivity, and anything else is ignored.
    if (UrlUtils.isAppLink(url)) {
        DispatchActivity.start(requireActivity(), UrlUtils.getAction(url), "")
    } else if (url.startsWith("http")) {
        startActivity(Intent(activity, WebViewActivity::class.java).putExtra("Url", url))
    }
}
