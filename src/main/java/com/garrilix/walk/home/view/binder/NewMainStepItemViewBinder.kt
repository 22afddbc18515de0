/*
 * Renders the home page's step header item in a multitype list. The binder creates one ViewHolder
 * per item and routes the holder's claim, sign and help requests to the presenter and stepView.
 * bind copies the NewHomeMainUserInfo into the holder's fields: the three task bubbles, step
 * reward, sign-in, luck red packet countdown and battery cards. onClick later reads those cached
 * fields to choose between a toast, an EventBus post, a tracking event or starting an activity.
 * The holder registers with EventBus and the guide LiveData only while the countdown view is
 * attached, saving the remaining countdown on detach and resuming it on reattach. The companion
 * keeps a static position that guide event 3 uses to pick which bubble to click.
 */
package com.garrilix.walk.home.view.binder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GuideTouchEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.InnerSplashActivity
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.BatteryView
import com.garrilix.walk.home.view.HomeBatteryView
import com.garrilix.walk.utils.TimeUtils
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseRunnable
import unnamed.ClaimCallback
import unnamed.DelayedRunner
import unnamed.EventTracker
import unnamed.Logger
import unnamed.StepViewContract
import unnamed.TaskActionListener
import unnamed.WalkConfig

/**
 * 新的计步流程 Item
 */
class NewMainStepItemViewBinder(
    activity: Activity,
    private val presenter: NewHomeStepPresenter,
    private val stepView: StepViewContract
) : ItemViewBinder<NewHomeMainUserInfo, NewMainStepItemViewBinder.ViewHolder>(), TaskActionListener {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passes the binder itself as the holder's TaskActionListener, so holder clicks land in
        // onClaim, onSign and onHelp below.
        return ViewHolder(inflater.inflate(R.layout.new_home_step_top_layout, parent, false), this)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NewHomeMainUserInfo) {
        holder.bind(item)
    }

    /**
     * Reached from the holder only for a ready bubble of type zfblxj whose remain_num is above 0.
     */
    override fun onClaim(task: MainHeaderTaskBean?) = stepView.onHeaderTaskClick(task)

    /** The day's sign-in: the presenter signs and shows the gold. */
    override fun onSign(task: HomeSignTask?) {
        // Asks the presenter for sign info first, then hands the task to stepView; the task is
        // whatever signTask the last bind stored and may be null.
        presenter.requestSignInfo()
        stepView.onHeaderTaskClickSign(task)
    }

    override fun onHelp() {}

    /**
     * Also serves as the ClaimCallback: onError only logs, and onGoldSuccess schedules a task list
     * refresh.
     */
    class ViewHolder(itemView: View, listener: TaskActionListener) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        View.OnAttachStateChangeListener, ClaimCallback {

        private lateinit var guideObserver :Observer<Boolean>
        /**
         * Remaining luck countdown in milliseconds; saved on detach and used to restart the
         * countdown on attach, where 0 means nothing to resume.
         */
        private var countDownTime: Long = 0
        private var countDownView: CountdownView? = null
        /**
         * Set only by showLuck; true means the luck red packet can be claimed now.
         */
        private var luckRedPacketEnabled = false
        private var luckRedPacketFinished = false
        /**
         * True when bind saw yundong_red_time of 1 second or less; it gates the step reward
         * button.
         */
        private var stepGoldEnabled = false
        private var userInfo: NewHomeMainUserInfo? = null
        private var taskListener: TaskActionListener? = null
        private var signTask: HomeSignTask? = null

        /**
         * Holds task_lay_left_bottom, which bind fills with the second task (index 1).
         */
        private lateinit var leftLayout: RelativeLayout
        private var leftBottomEnabled = false
        private var leftBottomTaskType: String? = null
        private var leftBottomTask: MainHeaderTaskBean? = null

        /**
         * Holds task_lay_left_top, filled with the first task (index 0); it is also
         * guideFirstView.
         */
        private lateinit var centerLayout: RelativeLayout
        private var leftTopEnabled = false
        private var leftTopTask: MainHeaderTaskBean? = null
        private var topTaskType: String? = null

        /**
         * Holds task_lay_right_top, filled with the third task (index 2).
         */
        private lateinit var rightLayout: RelativeLayout
        private var rightTopEnabled = false
        private var rightTopTask: MainHeaderTaskBean? = null
        /**
         * 右上角任务类型
         */
        private var rightTopTaskType: String? = null

        private var shakeAnimation: Animation? = null

        override fun onClick(v: View) {
            // Every click passes through the ClickUtils throttle before any branch runs.
            if(!ClickUtils.canClick()) {
                return
            }
            val context = itemView.context ?: return
            if (v.id == R.id.withdrawTv) {
                val intent = Intent(context, InnerSplashActivity::class.java)
                intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 10)
                context.startActivity(intent)
                EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_jbtx_click")
            } else if (v.id == R.id.task_lay_left_top) {
                // An empty slot does nothing, and a slot still cooling down only shows a toast.
                leftTopTask ?: return
                if (!leftTopEnabled) {
                    ToastUtils.show("红包冷却中，请稍后再来!")
                    return
                }
                leftTopTask?.let {
                    // Type zfblxj claims through the listener while today's remain_num is above 0,
                    // with a null count treated as 0, and returns without posting a YunDongEvent.
                    if ("zfblxj" == it.type) {
                        EventTracker.instance.onEventDetail(
                            AppHolder.PAGE_ID, "cashicon-click",
                            "cashicon-click-count(点击次数)"
                        )
                        if (leftTopTask?.remain_num ?: 0 > 0) {
                            taskListener?.onClaim(it)
                        } else {
                            ToastUtils.show("今日领取已达上限，请明日再来~")
                        }
                        return
                    }
                    // Every other type posts a YunDongEvent carrying the task id as text, with the
                    // position chosen by whether this slot's type is lmkhb; the tracking event
                    // name follows the same choice.
                    EventBus.getDefault().post(
                        YunDongEvent(
                            "${leftTopTask?.task_id}", false,
                            if ("lmkhb" == topTaskType) YunDongEvent.POSITION_MONEY_RED else YunDongEvent.POSITION_RED
                        )
                    )
                    if ("lmkhb" == topTaskType) {
                        EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_flowhbicon_click")
                    } else {
                        EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_flowjbicon_click")
                    }
                }
            } else if(v.id == R.id.task_lay_left_bottom) {
                // Same flow as the left-top slot, using leftBottomTask, leftBottomEnabled and
                // leftBottomTaskType.
                leftBottomTask ?: return
                if(!leftBottomEnabled) {
                    ToastUtils.show("红包冷却中，请稍后再来!")
                    return
                }
                leftBottomTask?.let {
                    if ("zfblxj" == it.type) {

                        EventTracker.instance.onEventDetail(
                            AppHolder.PAGE_ID, "cashicon-click",
                            "cashicon-click-count(点击次数)"
                        )
                        if (leftBottomTask?.remain_num ?: 0 > 0) {
                            taskListener?.onClaim(leftBottomTask)
                        } else {
                            ToastUtils.show("今日领取已达上限，请明日再来~")
                        }
                        return
                    }
                    EventBus.getDefault().post(
                        YunDongEvent(
                            "${leftBottomTask?.task_id}", false,
                            if ("lmkhb" == leftBottomTaskType) YunDongEvent.POSITION_MONEY_RED else YunDongEvent.POSITION_RED
                        )
                    )
                    if ("lmkhb" == leftBottomTaskType) {
                        EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_flowhbicon_click")
                    } else {
                        EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_flowjbicon_click")
                    }
                }
            } else if(v.id == R.id.task_lay_right_top) { // 右上角的点击事件
                // Same flow again for the right-top slot, with its own enabled flag and type.
                rightTopTask?:return
                if(!rightTopEnabled) {
                    ToastUtils.show("红包冷却中，请稍后再来!")
                    return
                }
                rightTopTask?.let {
                    if("zfblxj" == it.type) {
                        EventTracker.instance.onEventDetail(
                            AppHolder.PAGE_ID, "cashicon-click",
                            "cashicon-click-count(点击次数)"
                        )
                        if (rightTopTask?.remain_num ?: 0 > 0) {
                            taskListener?.onClaim(rightTopTask)
                        } else {
                            ToastUtils.show("今日领取已达上限，请明日再来~")
                        }
                        return
                    }
                    EventBus.getDefault().post(
                        YunDongEvent(
                            "${rightTopTask?.task_id}", false,
                            if ("lmkhb" == rightTopTaskType) YunDongEvent.POSITION_MONEY_RED else YunDongEvent.POSITION_RED
                        )
                    )
                    if ("lmkhb" == rightTopTaskType) {
                        EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_flowhbicon_click")
                    } else {
                        EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_flowjbicon_click")
                    }
                }
            } else if (v.id == R.id.count_down_lay_1) { // 手气红包
                Log.e(
                    "MainFlowTopItemViewBinder", "手气红包"
                            + " mDisableClickLuckCountDownImg = " + luckRedPacketFinished
                            + " mEnableClickLuckCountDownImg = " + luckRedPacketEnabled
                )
                // The finished check wins over the ready flag; a ready packet is claimed by
                // posting an EventCodes of TYPE_LUCK, and otherwise a cooldown toast is shown.
                if (luckRedPacketFinished) {
                    ToastUtils.show("今日手气红包领取完毕，请明天再来")
                    return
                }
                if (luckRedPacketEnabled) {
                    EventBus.getDefault()
                        .post(EventCodes(true, "limitSqhb", EventCodes.TYPE_LUCK, ""))
                } else {
                    ToastUtils.show("手气红包冷却中，请稍后再来")
                }
            } else if (v.id == R.id.chb_img) { // 抽红包
                val intent = Intent(context, InnerSplashActivity::class.java)
                intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 3)
                context.startActivity(intent)
            } else if (v.id == R.id.qd_img) { //签到
                taskListener?.onSign(signTask)
            } else if (v.id == R.id.charge_img) {
                val intent = Intent(context, InnerSplashActivity::class.java)
                intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 4)
                context.startActivity(intent)
            } else if(v.id == R.id.stepClickGetGoldBtn) { // 步数换钱按钮
                // Blocked while stepGoldEnabled is false, that is, while the last bind saw more
                // than 1 second left on yundong_red_time.
                if(!stepGoldEnabled) {
                    ToastUtils.show("你刚兑换了金币，请再积累步数后来领取吧!")
                    return
                }
                val cdEnable = WalkConfig.instance.isCd_reward_ad
                // The event's boolean is the inverse of the config's isCd_reward_ad flag, and no
                // task id is sent.
                EventBus.getDefault().post(YunDongEvent("", !cdEnable,
                    YunDongEvent.POSITION_STEP
                    )
                )
                EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_walkingreward_click")
            } else if(v.id == R.id.helpTv) { // 帮助按钮
                taskListener?.onHelp()
            } else if(v.id == R.id.withdrawMoneyTv) { // 提现按钮
                EventTracker.instance.onEvent(AppHolder.PAGE_ID, "homepg_hbtx_click")
                EventBus.getDefault().post(MoneyWithDrawEvent())
            } else if(v.id == R.id.feedback_tv) { // 意见反馈按钮
                val intent = Intent(context, WebViewActivity::class.java)
                val bundle = Bundle()
                // Opens the feedback page in WebViewActivity using the kf_url from the last bound
                // item.
                bundle.putString("Url", userInfo!!.data.kf_url)
                bundle.putString("Task", "H5")
                bundle.putString("Title", "意见反馈")
                bundle.putBoolean("isShowClose", true)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }

        /**
         * 左中右三个view, 第一次需要引导注意的 View
         */
        private lateinit var guideFirstView: View

        private lateinit var guideMidText: TextView

        private lateinit var guideTopText: TextView

        /**
         * Runs on the main thread and only while registered, that is, between attach and detach;
         * it simulates clicks so the guide drives the same onClick paths as the user.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onGuideTouchEvent(event: GuideTouchEvent) {
            when(event.position) {
                1 -> {
                    guideFirstView.performClick()
                }
                2 -> {
                    guideMidText.performClick()
                }
                3 -> {// 按缓存的位置点击左、中、右布局
                    // Position 0 clicks leftLayout (the second task), 1 centerLayout and 2
                    // rightLayout; the default -1, or any value outside 0..2, clicks nothing.
                    val view = when(NewMainStepItemViewBinder.getPosition()) {
                        0 -> leftLayout
                        1 -> centerLayout
                        2 -> rightLayout
                        else -> null
                    }
                    view?.performClick()
                }
                4 -> {
                    guideTopText.performClick()
                }
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            // EventBus rejects registering the same subscriber twice, hence the isRegistered
            // guard.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // Resumes the countdown from the time saved on detach; at 0 it stays stopped.
            if (countDownView != null && countDownTime > 0) {
                countDownView?.start(countDownTime)
            }
            // Each visible bubble is cleared and restarted, so all shaking bubbles begin from the
            // same point after reattachment.
            if (shakeAnimation != null) {
                if (rightLayout.visibility == View.VISIBLE) {
                    rightLayout.clearAnimation()
                    rightLayout.startAnimation(shakeAnimation)
                }
                if (leftLayout.visibility == View.VISIBLE) {
                    leftLayout.clearAnimation()
                    leftLayout.startAnimation(shakeAnimation)
                }
                if (centerLayout.visibility == View.VISIBLE) {
                    centerLayout.clearAnimation()
                    centerLayout.startAnimation(shakeAnimation)
                }
            }
            // observeForever has no lifecycle owner, so the matching removeObserver on detach is
            // what releases this holder.
            GuideMainUtils.viewModel().liveData().observeForever(guideObserver)
            Logger.log(
                "MainFlowTopItemViewBinder",
                "CountDown onViewAttachedToWindow " + " CountDownTime = " + countDownTime
            )
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            if (countDownView != null) {
                // Saves the remaining milliseconds so the next attach resumes from this point.
                countDownTime = countDownView!!.remainTime
            }
            GuideMainUtils.viewModel().liveData().removeObserver(guideObserver)
            Logger.log(
                "MainFlowTopItemViewBinder",
                "CountDown onViewDetachedFromWindow " + " CountDownTime = " + countDownTime
            )
        }

        override fun onError(errMsg: String) {
            Logger.log("MainFlowTopItemViewBinder", "errMsg = $errMsg")
        }

        override fun onGoldSuccess(goldBean: GoldBean, msg: String) {
            // Posts GetTaskListEvent 1200 ms later; goldBean and msg are not used.
            DelayedRunner.postDelayed(object : BaseRunnable() {
                override fun run() {
                    EventBus.getDefault().post(GetTaskListEvent())
                }
            }, 1200L)
        }

        /**
         * These property initializers run before the init block below because they are declared
         * above it, so stepButton is set when init assigns it to guideMidText.
         */
        private val goldText: TextView = itemView.findViewById(R.id.userGoldTv)
        private val stepButton: TextView = itemView.findViewById(R.id.stepClickGetGoldBtn)
        private val signText: TextView = itemView.findViewById(R.id.qd_img)
        private val guideBubble: View = itemView.findViewById(R.id.guide_lmk_tv)
        private val countDownTips: View = itemView.findViewById(R.id.count_down_tips_1)
        private val batteryView: BatteryView = itemView.findViewById(R.id.batteryView)
        private val homeBatteryView: HomeBatteryView = itemView.findViewById(R.id.homeBatteryView)

        init {
            taskListener = listener
            leftLayout = itemView.findViewById(R.id.task_lay_left_bottom)
            centerLayout = itemView.findViewById(R.id.task_lay_left_top)
            rightLayout = itemView.findViewById(R.id.task_lay_right_top)
            // Guide targets: event position 1 clicks the first-task bubble, 2 the step button and
            // 4 withdrawTv.
            guideFirstView = centerLayout
            guideMidText = stepButton
            guideTopText = itemView.findViewById(R.id.withdrawTv)
            countDownView = itemView.findViewById<CountdownView>(R.id.count_down_view_1).apply {
                // The holder's attach and detach callbacks follow this countdown view, not
                // itemView.
                addOnAttachStateChangeListener(this@ViewHolder)
                // Every 1000 ms the remaining whole seconds are written back into the item, so
                // 65400 ms stores 65 and a later bind reads the current value.
                setOnCountdownIntervalListener(1000) { _, remain -> userInfo?.data?.sqhb_residuetime = (remain / 1000).toInt() }
                // When the countdown ends, the packet becomes ready, which also zeroes the stored
                // seconds and the saved time.
                setOnCountdownEndListener { showLuck(true) }
            }
            // One shared animation for all three bubbles: a 15-pixel horizontal move that reverses
            // every 500 ms and repeats forever.
            shakeAnimation = TranslateAnimation(0f, 15f, 0f, 0f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
            // The bubble shows only when no guide is showing and the bound item asks for it; a
            // null value counts as not showing.
            guideObserver = Observer { showing ->
                guideBubble.visibility = if (showing != true && userInfo?.data?.isShowGuideLmk == true) View.VISIBLE else View.GONE
            }
            // Every listed id is dereferenced directly, so each must exist in the layout.
            for (id in intArrayOf(R.id.withdrawTv, R.id.task_lay_left_top, R.id.task_lay_left_bottom, R.id.task_lay_right_top,
                    R.id.count_down_lay_1, R.id.chb_img, R.id.qd_img, R.id.charge_img, R.id.stepClickGetGoldBtn, R.id.helpTv,
                    R.id.withdrawMoneyTv, R.id.feedback_tv)) {
                itemView.findViewById<View>(id).setOnClickListener(this)
            }
        }

        /** Shows the gold, the step reward, the sign-in, the three bubbles and the luck red packet. */
        fun bind(item: NewHomeMainUserInfo) {
            // An item without data is ignored and leaves the previous binding, including userInfo,
            // in place.
            val data = item.data ?: return
            userInfo = item
            signTask = item.signTask
            goldText.text = data.gold.toString()
            // For example, yundong_red_time 1 enables the button, while 90 shows
            // formatCountDown(90000) followed by the waiting suffix.
            stepGoldEnabled = data.yundong_red_time <= 1
            stepButton.text = if (stepGoldEnabled) "领取${data.step_gold}金币"
                else TimeUtils.formatCountDown(data.yundong_red_time * 1000L) + "后可领取"
            signText.text = if (data.isSign_tips) "已签到" else "签到"
            // Re-evaluates the guide bubble against the newly bound item without waiting for the
            // LiveData to change.
            guideObserver.onChanged(GuideMainUtils.isGuideShowing())
            val tasks = item.taskBeanList.orEmpty()
            // Index 0 fills centerLayout, 1 leftLayout and 2 rightLayout; a missing entry leaves
            // that slot null and hidden.
            leftTopTask = tasks.getOrNull(0)
            topTaskType = leftTopTask?.type
            leftTopEnabled = showTask(centerLayout, leftTopTask)
            leftBottomTask = tasks.getOrNull(1)
            leftBottomTaskType = leftBottomTask?.type
            leftBottomEnabled = showTask(leftLayout, leftBottomTask)
            rightTopTask = tasks.getOrNull(2)
            rightTopTaskType = rightTopTask?.type
            rightTopEnabled = showTask(rightLayout, rightTopTask)
            // The charging cards: the battery now and the charge reward ready.
            batteryView.updateBatteryUI(0)
            homeBatteryView.refreshBattery()
            // The luck red packet counts down from the server's remaining seconds; a running countdown goes on.
            if (data.sqhb_residuetime <= 0) {
                showLuck(true)
            } else if (luckRedPacketEnabled || countDownView!!.remainTime <= 0) {
                showLuck(false)
                countDownTime = data.sqhb_residuetime * 1000L
                countDownView?.start(countDownTime)
            }
        }

        /**
         * Ready hides the countdown, shows the tip, and clears both the stored seconds and the
         * saved time so attach won't restart it; not ready does the reverse and keeps the times.
         */
        private fun showLuck(ready: Boolean) {
            luckRedPacketEnabled = ready
            if (ready) {
                userInfo?.data?.sqhb_residuetime = 0
                countDownTime = 0
            }
            countDownView?.visibility = if (ready) View.GONE else View.VISIBLE
            countDownTips.visibility = if (ready) View.VISIBLE else View.GONE
        }

        /** A bubble shows its name when ready, else the time it still cools down; returns whether it is ready. */
        private fun showTask(layout: RelativeLayout, task: MainHeaderTaskBean?): Boolean {
            // INVISIBLE rather than GONE, so an empty slot keeps its place in the layout.
            layout.visibility = if (task == null) View.INVISIBLE else View.VISIBLE
            // Ready at 1 second or less, matching the step button rule; for example, times 30
            // shows formatCountDown(30000) instead of the name.
            val ready = task != null && task.times <= 1
            (layout.getChildAt(0) as TextView).text =
                if (task == null) "" else if (ready) task.name else TimeUtils.formatCountDown(task.times * 1000L)
            // Starts the shared shake only when the layout has no animation yet, so rebinding
            // doesn't restart it.
            if (task != null && layout.animation == null) layout.startAnimation(shakeAnimation)
            return ready
        }

    }


    companion object {
        /**
         * Static, so every binder and holder in the process shares it; it stays -1 until
         * setPosition is called.
         */
        private var cachedPosition = -1

        fun getPosition(): Int {
            return cachedPosition
        }

        @JvmStatic
        fun setPosition(position: Int) {
            cachedPosition = position
        }
    }
}
