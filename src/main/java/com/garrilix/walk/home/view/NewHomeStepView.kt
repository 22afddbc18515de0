/*
 * Runs the home step page: it inflates a pull-to-refresh list, registers one binder per item class
 * on a MultiTypeAdapter, and shows the list the presenter delivers through showUserInfo. The first
 * element of that list must be the NewHomeMainUserInfo header, and it sits at adapter position 0.
 * onCreateView must run first, because it registers with EventBus, inflates rootLayout and wires
 * every view that later methods touch. onDestroy unregisters and cancels the three countdown
 * timers. The timers change objects in the shared items list in place and refresh single rows,
 * while gold updates and guide changes refresh only position 0. After each data delivery, a guide
 * or RTA step uses the presenter's started flag and check state to decide which dialog or guide
 * bubble appears.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.RtaTargetEvent
import com.garrilix.common.utils.AppInstallUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.binder.NewMainStepItemViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskItemViewBinder
import com.garrilix.walk.home.view.binder.ImageTaskBinder
import com.garrilix.walk.home.view.binder.VideoTaskBinder
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleBinder
import com.garrilix.walk.home.view.binder.HomeSingleImageItemViewBinder
import com.garrilix.walk.home.view.binder.MainImageViewBinder
import com.garrilix.walk.home.view.binder.AtmTaskBinder
import com.garrilix.walk.home.view.binder.LotteryTaskBinder
import com.garrilix.walk.home.view.binder.DoubleTaskBinder
import com.garrilix.walk.home.view.binder.SingleTaskBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.CountdownTimer
import com.garrilix.walk.widget.FloatingWidget

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppSettings
import unnamed.EventTracker
import unnamed.Logger
import unnamed.NumberParser
import unnamed.RewardCallback
import unnamed.RtaConfig
import unnamed.StepListener
import unnamed.StepViewContract
import unnamed.ViewUtils

class NewHomeStepView(
    private val activity: Activity,
    private val presenter: NewHomeStepPresenter,
    private val listener: StepListener
) : PullRefreshLayout.OnRefreshListener, StepViewContract, RewardCallback, View.OnTouchListener {

    /**
     * Backing list shared by the adapter and the timers. It is cleared and refilled on each
     * successful load, and the same instance is given to the adapter, so timer ticks change the
     * very objects the adapter binds.
     */
    private val items: MutableList<Any> = ArrayList()

    /**
     * Each of these three timers is created once and never reassigned, and each is cancelled in
     * onDestroy.
     */
    private var taskTimer = CountdownTimer()
    private var videoTimer = CountdownTimer()
    private var hbTimer = CountdownTimer()
    private val tag = "HomeStepView"

    /**
     * Set to true by showLoadError and set back to false by showUserInfo and resetLoadFlag.
     */
    private var loadFailed = false  //RecyclerView加载失败

    /**
     * On each tick, lowers remain_time by one for every VideoTaskInfo whose remain_time is still
     * positive and redraws that row. For example, 3 becomes 2, then 1, then 0; after that the row
     * is no longer refreshed.
     */
    private fun startVideoCountdown() {
        videoTimer.start(0, 1100) {
            // Skips ticks that arrive before initView has created the adapter or before the first
            // data load has filled items.
            if (adapter == null || items.isEmpty()) return@start
            for ((index, item) in items.withIndex()) {
                if (item is VideoTaskInfo) {
                    if (item.data.remain_time > 0) {
                        item.data.remain_time -= 1
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Same pattern as the video countdown, applied to the countdown field of each home task row.
     * Each value stops at 0.
     */
    private fun startTaskTimer() {
        taskTimer.start(0, 1100) {
            if (adapter == null || items.isEmpty()) return@start
            for ((index, item) in items.withIndex()) {
                if (item is HomeTask.DataBean.ListBean) {
                    if (item.countdown > 0) {
                        item.countdown -= 1
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Counts down the header's task bean times and its yundong_red_time. Both stop at 1, not 0:
     * for example, times goes 3, then 2, then 1, and stays there.
     */
    private fun startHbCountdown() {
        hbTimer.start(0, 1100) {
            if (adapter == null || items.isEmpty()) return@start
            var isChange = false
            for ((index, item) in items.withIndex()) {
                if (item is NewHomeMainUserInfo) {
                    if (item.taskBeanList != null) {
                        val list = item.taskBeanList
                        for (bean in list) {
                            if (bean != null) {
                                // Null beans in the header task list are skipped, and so are beans
                                // whose times is already 1 or less.
                                if (bean.times > 1) {
                                    bean.times -= 1
                                    isChange = true
                                }
                            }
                        }
                    }
                    // A null data object is read as 0, so it never counts down. The value is
                    // copied out, lowered and written back because data is nullable.
                    if ((item.data?.yundong_red_time ?: 0) > 1) {
                        var yundong_red_time = item.data?.yundong_red_time ?: 0
                        if (yundong_red_time > 1) {
                            yundong_red_time -= 1
                            item.data?.yundong_red_time = yundong_red_time
                            isChange = true
                        }
                    }

                    // Redraws only the header row, at the index where it was found, and only if a
                    // bean or the red time actually changed.
                    if (isChange) {
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun stopVideoTimer() {
        videoTimer.cancel()
    }

    private fun stopTaskTimer() {
        taskTimer.cancel()
    }

    private fun stopHbTimer() {
        hbTimer.cancel()
    }

    /**
     * The first touch on the list clears the header's guide bubble flag and redraws the header.
     * Returning false lets the RecyclerView still handle scrolling and clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (userInfo != null && userInfo!!.data != null && userInfo!!.data.isShowGuideLmk) {
            userInfo!!.data.isShowGuideLmk = false
            adapter?.notifyItemChanged(0)
        }
        return false
    }

    private fun hideLoading() {
        loadingBar?.visibility = View.GONE
    }

    fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    /**
     * Runs on the pull gesture. It posts a TabConfigEvent on the default bus and then asks the
     * presenter for fresh data; unlike loadPageData, it does not reset the binder position.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(TabConfigEvent())
        Logger.d(tag, "loadPageData--onRefresh")
        presenter.loadPageData()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(bundle: Bundle?) {
        // Registers before anything else so the @Subscribe handlers below receive events.
        // onDestroy is the matching unregister.
        EventBus.getDefault().register(this)
        // Inflates with a null parent, which is why InflateParams is suppressed. The host obtains
        // the result through getRootView.
        rootLayout =
            LayoutInflater.from(activity).inflate(R.layout.new_home_step_view, null) as RelativeLayout
        initView()
        AppSettings.putInt("KEY_TO_MAIN_ACTIVITY", 1)
        ClickUtils.init()
        Logger.d(tag, "loadPageData--onCreate")
        loadPageData()
    }

    /**
     * Sets the static position of NewMainStepItemViewBinder to -1 before a full reload.
     * refreshStepViewData does the same.
     */
    private fun loadPageData() {
        NewMainStepItemViewBinder.setPosition(-1)
        presenter.loadPageData()
    }

    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var rootLayout: RelativeLayout? = null

    private var refreshLayout: PullRefreshLayout? = null
    private var adapter: MultiTypeAdapter? = null
    private var layoutManager: XLinearLayoutManager? = null
    /**
     * Requires rootLayout to be inflated already, because every view lookup here dereferences it
     * with !!.
     */
    private fun initView() {
        adapter = MultiTypeAdapter()

        adapter!!.apply {
            register(NewHomeMainUserInfo::class.java,
                NewMainStepItemViewBinder(
                    activity,
                    presenter,
                    this@NewHomeStepView
                )
            )
            register(HomeSingleImageTask::class.java,
                HomeSingleImageItemViewBinder()
            )
            register(NewHomeSingleTask::class.java,
                SingleTaskBinder()
            )
            // NewHomeDoubleTask gets a binder only when the host is a FragmentActivity; for a
            // plain Activity this type has no binder registered.
            if (activity is FragmentActivity) {
                register(NewHomeDoubleTask::class.java,
                    DoubleTaskBinder(activity as FragmentActivity)
                )
            }
            register(HomeLotteryTask::class.java,
                LotteryTaskBinder()
            )
            register(HomeImageTask::class.java,
                ImageTaskBinder()
            )
            register(HomeToolImageTask::class.java,
                MainImageViewBinder {
                    notifyListenerRefresh()
                }
            )
            register(HomeMeDivider::class.java,
                HomeMeDividerViewBinder()
            )
            register(HomeTaskCategoryTitle::class.java,
                HomeTaskCategoryTitleBinder()
            )
            register(VideoTaskInfo::class.java,
                VideoTaskBinder()
            )
            register(ATMTaskInfo::class.java,
                AtmTaskBinder()
            )
            register(HomeTask.DataBean.ListBean::class.java,
                HomeTaskItemViewBinder(EventCodes.HOME_TASK, 0)
            )
        }

        recyclerView = rootLayout!!.findViewById(R.id.recycler_view)
        emptyView = rootLayout!!.findViewById(R.id.empty_view)
        loadingBar = rootLayout!!.findViewById(R.id.loading_bar)
        refreshLayout = rootLayout!!.findViewById(R.id.pull_refresh_layout)
        animationLayout = rootLayout!!.findViewById(R.id.animationLay)

        layoutManager = XLinearLayoutManager(activity)
        layoutManager?.orientation = RecyclerView.VERTICAL

        recyclerView?.layoutManager = layoutManager
        // Without an item animator, the per-tick notifyItemChanged calls from the timers redraw
        // rows without the default change animation.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter
        recyclerView?.setOnTouchListener(this)
        // A tap on the empty view retries the load, gated by ClickUtils.isFastClick.
        emptyView?.setOnClickListener { v ->
            if (ClickUtils.isFastClick())
                refreshStepViewData()
        }
        refreshLayout?.setOnRefreshListener(this)
        floatingWidget = rootLayout!!.findViewById(R.id.floatingWidget)
        floatingWidget?.setOnClickListener { listener.onFloatingClick() }
        animationLayout?.setOnClickListener {
            val intent = Intent(activity, CashRedEnvelopeActivity::class.java)
            activity.startActivity(intent)
        }

        thousandsYuanWidget = rootLayout?.findViewById<FloatingWidget>(R.id.fw_thousands_yuan_pass)
        thousandsYuanWidget?.let { widget ->
            ViewUtils.setOnClickListener(widget) {
                EventTracker.instance
                    .trackEvent(AppHolder.context, "homepg_1000yuanicon_click")
                listener.onThousandsYuanClick()
            }
        }
    }

    private var animationLayout: LinearLayout? = null
    private var floatingWidget: FloatingWidget? = null
    private var thousandsYuanWidget: FloatingWidget? = null


    private var userInfo: NewHomeMainUserInfo? = null

    /**
     * Applies a presenter result. It first clears the loading and refresh indicators. An empty
     * list shows the empty view only when the adapter holds nothing yet, so old content stays
     * visible after a blank reload. A list whose first element is not a header with non-null data
     * also leads to the empty view. Valid data sets up the floating icons, starts the needed
     * countdowns, replaces the items and redraws everything. The guide or RTA step at the end runs
     * on every path that does not return early.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showUserInfo(list: List<Any>?) {
        Logger.d(tag, "showUserInfo----")
        hideLoading()
        loadFailed = false
        refreshLayout?.isRefreshing = false
        if (adapter != null) {
            if (list == null || list.isEmpty()) {
                if (adapter!!.items.isEmpty()) {
                    showEmptyView()
                }
                return
            } else if (list[0] != null && list[0] is NewHomeMainUserInfo) {
                userInfo = list[0] as NewHomeMainUserInfo
                // From here on, the local userInfo shadows the field and means the data object.
                // This includes the userInfo!! used near the end.
                val userInfo = userInfo!!.data
                if (userInfo == null) {
                    showEmptyView()
                    return
                }
                if (null != floatingWidget && !isActivityDestroyed()) {
                    val floatUrl = userInfo.pfhb_icon
                    Logger.d(tag, "floatUrl = $floatUrl")
                    // An empty icon URL stops the widget. Otherwise the widget is reset, loaded
                    // through Glide with a fallback image, bound to the activity and started.
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget?.stop()
                        Logger.d(tag, "floatingWidget stop ")
                    } else {
                        floatingWidget?.init()
                        Glide.with(AppHolder.context)
                            .load(floatUrl)
                            .error(R.mipmap.home_icon_piao)
                            .into(floatingWidget!!)
                        floatingWidget?.bindActivity(activity)
                        floatingWidget?.setEdgeMargin(8)
                        floatingWidget?.start()
                        Logger.d(tag, "floatingWidget start ")
                    }
                }

                if (!isActivityDestroyed() && null != thousandsYuanWidget) {
                    val thousandsYuanUrl = userInfo.cgpfrk_icon
                    if (TextUtils.isEmpty(thousandsYuanUrl)) {
                        thousandsYuanWidget?.stop()
                    } else {
                        // The show event is tracked right away, but the icon is set up 800 ms
                        // later through a post on the root view. showThousandsIcon checks the
                        // widget for null again at that point.
                        thousandsYuanUrl.let {
                            EventTracker.instance.trackEvent(
                                AppHolder.context,
                                "homepg_1000yuanicon_show"
                            )
                            rootLayout?.postDelayed({
                                showThousandsIcon(it)
                            }, 800)
                        }
                    }
                }

                // Index 0 holds the header, so the scan starts at 1. Only the first VideoTaskInfo
                // is looked at, and its timer starts only if remain_time is above 1.
                for (i in 1 until list.size) {
                    val item = list[i]
                    if (item is VideoTaskInfo) {
                        if (item.data != null && item.data.remain_time > 1) {
                            startVideoCountdown()
                        }
                        break
                    }
                }

                // hasHour becomes true as soon as any task row exists, whether or not it is
                // counting. The timer starts at the first row with countdown above 1. For example,
                // [header, task(countdown 0), task(countdown 5)] sets hasHour at the first task
                // and starts the timer at the second.
                var hasHour = false
                for (i in 1 until list.size) {
                    val item = list[i]
                    if (item is HomeTask.DataBean.ListBean) {
                        if (item.countdown > 1) {
                            hasHour = true
                            startTaskTimer()
                            break
                        }
                        hasHour = true
                    }
                }
                EventBus.getDefault().post(HomeShowListTitleEvent(hasHour))

                if (null != animationLayout) {
                    if (!userInfo.isBaiyuan_guide) {
                        animationLayout?.visibility = View.GONE
                    } else {
                        animationLayout?.visibility = View.VISIBLE
                    }
                }

                hideEmptyView()
                items.clear()
                items.addAll(list)
                adapter?.items = items
                adapter?.notifyDataSetChanged()

                // This reads data.yundong_red_time. The header countdown starts only when the
                // value is above 1, which matches the floor the timer uses.
                if (userInfo!!.yundong_red_time > 1) {
                    startHbCountdown()
                }
            } else {
                showEmptyView()
            }
        }
        // Checks whether one specific app package is installed. If it is, the home guide is marked
        // as needed and the RTA flow runs; if not, the guide state is refreshed right away.
        if (AppInstallUtils.isAppInstalled("com.eg.android.AlipayGphone")) {

            unnamed.Logger.i("支付宝活动55", "")
            GuideHomeHelper.setNeedShowHomeGuide(true)
            startRtaFlow()
        } else {
            refreshGuideState()
        }
    }

    /**
     * Follows the same setup order as the floating widget: init, Glide load with a fallback image,
     * bind, edge margin, start.
     */
    private fun showThousandsIcon(thousandsYuanUrl: String) {
        if (thousandsYuanWidget == null) return
        thousandsYuanWidget?.init()
        Glide.with(AppHolder.context)
            .load(thousandsYuanUrl)
            .error(R.mipmap.home_float_thousands_pass)
            .into(thousandsYuanWidget!!)
        thousandsYuanWidget?.bindActivity(activity)
        thousandsYuanWidget?.setEdgeMargin(8)
        thousandsYuanWidget?.start()
    }


    /**
     * Guards the widget setup in showUserInfo so that it is skipped while the activity is
     * finishing or already destroyed.
     */
    private fun isActivityDestroyed(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    /**
     * Must pair with onCreateView. It unregisters from the bus and cancels all three timers so
     * that no tick touches the adapter afterwards.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        stopVideoTimer()
        stopHbTimer()
        stopTaskTimer()
    }

    fun onSignReward(reward: SignRewardBean) {
        Logger.i("NewUserToAds ","---签到获得奖励，金币弹窗---")
        listener.onGoldReward(reward.gold, true)
    }

    fun showWithdrawMoneyInfo(withdrawMoney: HomeWithdrawMoneyInfo) {
        listener.showWithdrawMoney(withdrawMoney)
    }

    public fun onWithdrawClick() {
        listener.onWithdrawClick()
    }

    /**
     * Keeps existing content on screen and shows the empty view only when the adapter has no
     * items. It also sets HomeActivity.loadingStatus to 0 and stops the refresh spinner.
     */
    fun showLoadError(msg: String?) {
        unnamed.Logger.i(tag,msg)
        loadFailed = true
        hideLoading()
        HomeActivity.loadingStatus = 0
        refreshLayout?.isRefreshing = false
        if (adapter != null) {
            if (adapter!!.items.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    override fun onError(msg: String) {
        Logger.d(tag, "errMsg = $msg")
    }

    override fun onGoldReceived(goldBean: GoldBean, msg: String) {
        listener.onGoldReceived(goldBean.gold.toString())
    }

    /**
     * Marks the header as not cached, replaces its task list and redraws position 0. The header
     * countdown starts if any bean has times above 1. If userInfo is still null, the call does
     * nothing. The !! on adapter assumes initView has run.
     */
    fun updateHeaderTasks(list: List<MainHeaderTaskBean>?) {
        if (null != userInfo)
            userInfo!!.cache = false
        userInfo?.taskBeanList = list
        if (userInfo != null && userInfo!!.taskBeanList != null) {
            val taskBeanList: List<MainHeaderTaskBean?> = userInfo!!.taskBeanList
            adapter!!.notifyItemChanged(0)
            for (bean in taskBeanList) {
                if (bean != null) {
                    if (bean.times > 1) {
                        startHbCountdown()
                        return
                    }
                }
            }
        }
    }

    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) {
        listener.onHeaderTaskClick(bean)
    }

    override fun onHeaderTaskClickSign(bean: HomeSignTask?) {
    }

    fun onAttach() {

    }

    fun onDetach() {
    }

    fun onShow() {
    }

    fun onHide() {
    }

    override fun onStop() {
    }

    override fun onLoadComplete() {
        listener.onLoadComplete()
    }

    /**
     * Hides both the loading bar and the empty view, resets the binder position and reloads. The
     * empty view's click handler uses it.
     */
    fun refreshStepViewData() {
        hideLoading()
        hideEmptyView()
        NewMainStepItemViewBinder.setPosition(-1)
        Logger.d(tag, "loadPageData--onAutoRefresh")
        presenter.loadPageData()
    }

    fun onFlowReward(goldBean: FlowRewardBean) {
        listener.onGoldReward(goldBean.gold, false)
    }

    fun notifyHeaderChanged() {
        adapter?.notifyItemChanged(0)
    }

    fun getUserInfo(): NewHomeMainUserInfo? {
        return userInfo
    }

    /**
     * 金币更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        if (event != null) {
            if (items.isEmpty()) return
            if (items[0] is NewHomeMainUserInfo) {
                if ((items[0] as NewHomeMainUserInfo).data != null) {
                    ((items[0] as NewHomeMainUserInfo).data).gold =
                        NumberParser.parseInt(
                            AppSettings.getString(
                                "KEY_USER_GOLD",
                                "0"
                            )
                        )
                }
                // The header row is redrawn even when its data is null, as long as the first item
                // is the header.
                adapter?.notifyItemChanged(0)
            }
        }
    }

    private fun notifyListenerRefresh() {
        listener.onNotifyRefresh()
    }

    override fun resetLoadFlag() {
        if (loadFailed) {
            loadFailed = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRtaTargetEvent(event: RtaTargetEvent?) {
        // After a 400 ms delay posted on the root view, this tries the RTA flow. If the root view
        // is null, nothing is scheduled. The started flag in startRtaFlow keeps a second event
        // from running the flow again.
        if (event?.isTarget() == true) {
            getRootView()?.postDelayed({
                startRtaFlow()
            }, 400)
        }
    }

    /**
     * Depending on two config flags, this either waits for an RTA result (check state 1 plus the
     * presenter timer) or shows the guide right away.
     */
    private fun startRtaFlow() {
        // The started flag lets the flow run at most once until the presenter clears it.
        if (!presenter.isRtaFlowStarted()) {
            presenter.setRtaFlowStarted(true)
            // State 1 marks that an RTA result is awaited. `onRtaTargetChecked` and
            // `refreshGuideIfNeededState` act only at 1 and then set -1, so a result is handled
            // once.
            if (!RtaConfig.configBean.isRta_is_tx && RtaConfig.configBean.isZfb_rta_switch) {
                presenter.setRtaCheckState(1)
                presenter.startTimer()
            } else {
                refreshGuideState()
            }
        }
    }

    /**
     * If the user is a target and a check is pending, the withdraw dialog opens. Both its success
     * path and its dismiss path end in refreshGuideState. The state is set to -1 as soon as the
     * dialog is shown, not when it closes. For a non-target, the guide is refreshed immediately.
     */
    fun onRtaTargetChecked() {
        if (RtaConfig.configBean.isIs_rta_target) {
            if (presenter.getRtaCheckState() == 1) {
                TargetWithdrawDialog.showDialog(activity, { money: String ->
                    NewWithdrawSuccessDialog.showDialog(activity, money, 4, 0) {
                        refreshGuideState()
                    }
                }, {
                    refreshGuideState()
                })
                presenter.setRtaCheckState(-1)
            }
        } else if (presenter.getRtaCheckState() == 1) {
            refreshGuideState()
            presenter.setRtaCheckState(-1)
        }
    }

    /**
     * Settles a pending check by showing the guide without any withdraw dialog. With no pending
     * check, it does nothing.
     */
    fun refreshGuideIfNeededState() {
        if (presenter.getRtaCheckState() == 1) {
            refreshGuideState()
            presenter.setRtaCheckState(-1)
        }
    }

    // 引导更新方法
    private fun refreshGuideState() {
        // The guide helper is asked to show its guide first, so the checks below see the state
        // after that call. The header is redrawn last so the bubble flag takes effect.
        GuideHomeHelper.getInstance(activity).showGuide()
        Logger.i(
            tag, "GuideMainUtils.isGuideShowing()==" + GuideMainUtils.isGuideShowing()
                    + ",GuideHomeHelper.isNeedShowHomeGuide()==" + GuideHomeHelper.isNeedShowHomeGuide()
        )
        // 仅在没有引导显示时展示气泡
        userInfo?.data?.isShowGuideLmk =
            !(GuideMainUtils.isGuideShowing() || GuideHomeHelper.isNeedShowHomeGuide())
        adapter?.notifyItemChanged(0)
    }

    fun stopFloat() {
        floatingWidget?.stop()
    }

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    override fun getRootView(): View? {
        return rootLayout
    }

}
