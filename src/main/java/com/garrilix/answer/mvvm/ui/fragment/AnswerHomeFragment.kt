/*
 * Drives the answer-game home screen: it asks `AnswerHomeViewModel` for home data, renders the
 * result by the numeric `bmCgStatus` field, and reacts to later view-model results by opening
 * popups, running count-down timers and playing fly-in animations. Data flows one way: a user
 * action or lifecycle event calls a view-model method, its LiveData emits, and a matching `on…`
 * handler updates the views or state. The `result` field is shared state that most handlers read
 * and a few change in place. Lifecycle flags (`firstResume`, `homeViewed`, `needRefresh`,
 * `hasRequested`) decide when the screen reloads and when the one-time popup checks run.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.garrilix.answer.R
import com.garrilix.answer.anim.AnimManager
import com.garrilix.answer.databinding.FramentAnswerHomeBinding
import com.garrilix.answer.databinding.ItemRollingInfoBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.RankDialog
import com.garrilix.answer.mvvm.ui.dialog.SecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.SelectWithdrawWayDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Status
import com.garrilix.common.network.NetworkResult
import com.garrilix.common.network.PageListener
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.utils.ali.AliAuthHelper
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.AppSettings
import unnamed.EventTracker
import unnamed.HandlerUtils
import unnamed.MusicPlayer
import unnamed.SizeUtils
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper
import unnamed.setOnSingleClickListener

/**
 * Retry requests from the page state come in through `retry()`, which `PageListener` requires.
 */
class AnswerHomeFragment : BaseVmDbFragment<AnswerHomeViewModel, FramentAnswerHomeBinding>(),
    PageListener {

    /**
     * Holds the latest home payload. `onHomeResult` overwrites it on every emission, so after a
     * failed load it may be null. `onSignUpStatus` and `onBindPhone` change it in place before the
     * next reload arrives.
     */
    private var result: AnswerHomeBean.Result? = null
    /**
     * Total length in ms of the current lives countdown. It is set only by `startLiveCountDown`
     * and is `internal`, so code outside this class in the module can read it.
     */
    internal var countDownMillis = 0L
    /**
     * Updated only when `bmCgStatus` is 2, from `cgingInfo.sjjsb_time`; with any other status it
     * keeps its last value.
     */
    internal var cgTime = 0
    private var liveCountDown: CountDownTimer? = null
    private var passCountDown: CountDownTimer? = null
    private var cgCountDown: CountDownTimer? = null
    /**
     * Makes `handleHomeResult` start the music only on the first call that finds a non-null
     * `result`.
     */
    private var firstLoad = true
    /**
     * True until the first `onResume` after a view is created; while true,
     * `setUserVisibleHint(true)` takes the hiding branch.
     */
    private var firstResume = true
    private var hasRequested = false
    /**
     * Set before opening the wallet screen or a challenge screen so that the next `onResume`
     * reloads the home data.
     */
    private var needRefresh = false
    /**
     * Ensures `onHomeVisible` loads the home data only once per created view.
     */
    private var homeViewed = false

    /**
     * The sign-in, withdraw-way, game-task, rank and security popups are built once and reused.
     * The energy-over, limited-activity and challenge-result popups are rebuilt every time they
     * are shown.
     */
    private var energyOverDialog: BasePopupView? = null
    private var signInDialog: BasePopupView? = null
    private var limitedActivityDialog: BasePopupView? = null
    private var challengeResultDialog: BasePopupView? = null
    private var selectWithdrawDialog: BasePopupView? = null
    private var gameTaskDialog: BasePopupView? = null
    private var rankDialog: BasePopupView? = null
    private var securityDialog: BasePopupView? = null
    /**
     * Checked and cleared in `handleHomeResult` once the pass time has run out. It is `internal`,
     * so it can be set from outside this class.
     */
    internal var pendingThirdDialog = false
    /**
     * Set when the first dialog check showed a popup or requested a result. The deferred
     * `requestSignInDays` call then runs from a popup callback and clears the flag.
     */
    private var needTaskRefresh = false

    private var rotateAnimator: Animator? = null

    /**
     * Each manager is built lazily on its first use and then reused. The view passed on later
     * calls is therefore ignored, and so is the listener's captured setup.
     */
    private var animImgManager: AnimManager? = null
    private var redAnimManager: AnimManager? = null
    private var smallAnimManager: AnimManager? = null

    override fun layoutId(): Int = R.layout.frament_answer_home

    /**
     * Resets the flags so that a recreated view reloads on first visibility and runs the
     * first-resume path again.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        homeViewed = false
        firstResume = true
        firstLoad = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The timers and the tip's animator are cancelled before `super.onDestroyView()`, while the
     * binding still exists.
     */
    override fun onDestroyView() {
        rotateAnimator?.cancel()
        cancelPassCountDown()
        cancelLiveCountDown()
        cancelCgCountDown()
        super.onDestroyView()
    }

    /**
     * Only after some home data has loaded does leaving the screen log the page-leave event and
     * pause the music.
     */
    override fun onPause() {
        super.onPause()
        result?.let {
            EventTracker.get().trackLeave(null, "cghomepage_view")
            MusicPlayer.pause()
        }
    }

    /**
     * On later resumes the music and the flipper restart if the page is visible. Only the first
     * resume can call `onHomeVisible` from here. A reload requested by `needRefresh` runs on any
     * resume, visible or not.
     */
    override fun onResume() {
        super.onResume()
        if (!firstResume && userVisibleHint && result != null) {
            MusicPlayer.play()
            if (!mDatabind.vfRollingInfo.isFlipping) {
                mDatabind.vfRollingInfo.startFlipping()
            }
        }
        if (userVisibleHint && firstResume) {
            onHomeVisible()
        }
        if (firstResume) {
            firstResume = false
        }
        if (needRefresh) {
            refreshHome()
            needRefresh = false
        }
    }

    /**
     * Hiding the page pauses music, closes the sign-in and limited-activity popups and logs the
     * leave event. Because of the `firstResume` check, a true hint that arrives before the first
     * resume also takes this hiding branch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!firstResume && isVisibleToUser) {
            result?.let {
                setMusicIcon(AppSettings.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
            }
            onHomeVisible()
        } else {
            MusicPlayer.pause()
            limitedActivityDialog?.dismiss()
            signInDialog?.dismiss()
            EventTracker.get().trackLeave(null, "cghomepage_view")
        }
    }

    /**
     * Wires every view-model LiveData to its handler. Each handler checks the fragment state
     * itself, because emissions can arrive after the view is gone.
     */
    override fun createObserver() {
        mViewModel.homeLiveData.observe(this) { onHomeResult(it) }
        mViewModel.signUpLiveData.observe(this) { onSignUpStatus(it) }
        mViewModel.signInDailyLiveData.observe(this) { onSignInResult(it) }
        mViewModel.signInResultLiveData.observe(this) { onSignInSuccess(it) }
        mViewModel.rollingLiveData.observe(this) { onRollingResult(it) }
        mViewModel.qyResultLiveData.observe(this) { onChallengeResult(it) }
        mViewModel.alipayAuthLiveData.observe(this) { onAlipayAuth(it) }
        mViewModel.takeLivesLiveData.observe(this) { onTakeLives(it) }
        mViewModel.withdrawLiveData.observe(this) { onWithdrawResult(it) }
        mViewModel.bindPhoneLiveData.observe(this) { onBindPhone(it) }
        // When the shared app event carries `true`, the result popup data is fetched again and the
        // home data reloaded.
        appViewModel.sharedEvent.observeInFragment(this) { signInType ->
            if (signInType == true) {
                mViewModel.requestThirdResult()
                refreshHome()
            }
        }
    }

    /**
     * Exposes `ClickProxy` and the fragment itself to the data-bound layout, so layout expressions
     * can call them.
     */
    override fun initData() {
        mDatabind.clickProxy = ClickProxy()
        mDatabind.fragment = this
    }

    /**
     * The rotate animator is created here, before any data arrives; `setThousandsTipVisible` works
     * with it through null-safe calls.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeRoot.root.setBackgroundColor(Color.WHITE)
        setupStatusBar()
        mDatabind.includeHomeTopBar.ivMusic.setImageResource(if (AppSettings.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) R.mipmap.icon_open_vioce else R.mipmap.icon_close_vioce)
        initEvent()
        initRotateAnim()
    }

    /**
     * Applies a home response to the views. It runs after `onHomeResult` has stored `data.data`
     * into `result`, so a null payload stops it early. Apart from the one-time music start, all
     * work happens only for `Status.SUCCESS`.
     */
    @SuppressLint("SetTextI18n")
    private fun handleHomeResult(data: NetworkResult<AnswerHomeBean.Result?>?) {
        if (isInvalid() || result == null) return
        if (firstLoad) {
            MusicPlayer.play()
            firstLoad = false
        }
        if (data?.status == Status.SUCCESS) {
            val bmCgStatus = result?.bmCgStatus ?: 0
            // Clearing the flag outside status 3 lets `tryShowDialogs` request the third result
            // once more the next time the status becomes 3.
            if (bmCgStatus != 3) {
                AppSettings.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
            }
            // `hasRequested` is never reset, even in `onCreateView`, so this dialog check runs
            // once per fragment instance. If a dialog or third-result request was triggered, the
            // `requestSignInDays` call is deferred through `needTaskRefresh`. It is then made when
            // the limited-activity dialog's start button or the result dialog's close callback
            // runs.
            if (!hasRequested) {
                if (!tryShowDialogs()) {
                    mViewModel.requestSignInDays()
                } else {
                    needTaskRefresh = true
                }
                hasRequested = true
            }
            updateTaskButtons()
            // Statuses 3 and 4 hide the rolling broadcast; any other status fetches it and shows
            // it.
            if (result?.bmCgStatus == 3) {
                mDatabind.vfRollingInfo.gone()
            } else if (result?.bmCgStatus == 4) {
                mDatabind.vfRollingInfo.gone()
            } else {
                mViewModel.requestRolling()
                mDatabind.vfRollingInfo.visible()
            }
            val remainingTime = result?.cgingInfo?.remainingTime ?: 0
            // A pass that was waiting for its popup is handled once the remaining time reaches
            // zero. With status 3 the result is requested directly, bypassing the flag check in
            // `tryShowDialogs`.
            if (remainingTime <= 0 && pendingThirdDialog) {
                pendingThirdDialog = false
                if ((result?.bmCgStatus ?: 0) == 3) {
                    AppSettings.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                    mViewModel.requestThirdResult()
                } else {
                    tryShowDialogs()
                }
            }
            val lives = result?.live?.lives
            val nextLiveTime = result?.live?.next_live_time
            val sjjsbTime = result?.cgingInfo?.sjjsb_time
            val top = mDatabind.includeHomeTopBar
            top.tvLives.text = lives.toString()
            top.tvWithdrawLimit.text = "¥${result?.withdrawalLimit}"
            // A `next_live_time` of -1 shows a fixed text instead of a formatted countdown.
            top.tvNextLiveTime.text = if (nextLiveTime != -1) TimeUtils.formatCountDown(nextLiveTime?.toLong()) else "已满"
            if (result?.bmCgStatus == 2) {
                top.layoutCgTime.visibility = if ((sjjsbTime ?: 0) > 0) View.VISIBLE else View.GONE
                cgTime = sjjsbTime ?: 0
            }
            // The next-life time is in seconds; for example 90 starts a 90000 ms countdown. A
            // value of -1 or 0 stops any running one.
            if (nextLiveTime != -1 && (nextLiveTime ?: 0) > 0) {
                startLiveCountDown(((nextLiveTime ?: 0) * 1000L), (sjjsbTime ?: 0) > 0)
            } else {
                cancelLiveCountDown()
            }
            // `cgadopt` is also in seconds; any positive value shows the no-withdraw group and
            // starts its countdown, for example 30 gives 30000 ms.
            val cgAdopt = result?.cgadopt ?: 0
            mDatabind.gpNoWithdraw.visibility = if (cgAdopt > 0) View.VISIBLE else View.GONE
            if (cgAdopt > 0) startCgCountDown((cgAdopt * 1000L))
            // The start image's layout params are changed in place. Statuses 1, 3 and 4 set the
            // top margin; status 2 below sets the bottom margin.
            if (result?.bmCgStatus == 3 || result?.bmCgStatus == 4 || result?.bmCgStatus == 1) {
                val params = requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)?.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = SizeUtils.dp(36)
                requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)?.layoutParams = params
                mDatabind.btnStart.setImageResource(R.mipmap.btn_start_up)
                mDatabind.includePassProgressBar.root.gone()
                mDatabind.tvNoticeInfo.visible()
            }
            when (result?.bmCgStatus) {
                2 -> {
                    val params = requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)?.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = SizeUtils.dp(25)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_start_up)?.layoutParams = params
                    setThousandsTipVisible(true)
                    mDatabind.btnStart.setImageResource(R.mipmap.btn_continue_pass)
                    mDatabind.includePassProgressBar.root.visible()
                    mDatabind.tvNoticeInfo.gone()
                    val cgingInfo = result?.cgingInfo
                    val bottom = mDatabind.includePassProgressBar
                    // Progress and the "n/1000" label both come from `cgNum`. The pass countdown
                    // restarts only while `remainingTime` is positive.
                    bottom.progressBar.progress = cgingInfo?.cgNum ?: 0
                    bottom.tvCgTime.text = Html.fromHtml("剩余时间:<font color='#F0393A'>${TimeUtils.formatCountDownShort(cgingInfo?.remainingTime?.toLong())}</font>", 0)
                    bottom.tvCgNum.text = "${cgingInfo?.cgNum}/1000"
                    if ((cgingInfo?.remainingTime ?: 0) > 0) {
                        startPassCountDown(cgingInfo?.remainingTime?.times(1000L) ?: 0L)
                    }
                    bottom.tvPassedInfo.text = Html.fromHtml("已闯:<font color='#F0393A'>${cgingInfo?.cgNum}关</font>", 0)
                }
                1 -> {
                    setThousandsTipVisible(true)
                    mDatabind.tvNoticeInfo.text = Html.fromHtml("报名闯关，最高可得<font color='#F0393A'>1000元</font>", 0)
                }
                3 -> {
                    setThousandsTipVisible(false)
                    val drawRule = result?.drawRule
                    // `money` is parsed as a float. For example "0" or a missing value chooses the
                    // `routine_money` text, while "5" shows the pass count and the money.
                    mDatabind.tvNoticeInfo.text = if ((drawRule?.money ?: "0").toFloat() > 0) {
                        Html.fromHtml("再闯<font color='#F0393A'>${drawRule?.num}关，</font>即可提现<font color='#F0393A'>${drawRule?.money}元</font>", 0)
                    } else {
                        Html.fromHtml("再赚<font color='#F0393A'>${drawRule?.routine_money}</font>元，即可提现", 0)
                    }
                }
                4 -> {
                    setThousandsTipVisible(false)
                    val drawRule = result?.drawRule
                    mDatabind.tvNoticeInfo.text = Html.fromHtml("再赚<font color='#F0393A'>${drawRule?.routine_money}</font>元，即可提现", 0)
                }
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner and hands the raw result to the layout binding before
     * `handleHomeResult` reads it.
     */
    private fun onHomeResult(data: NetworkResult<AnswerHomeBean.Result?>?) {
        mDatabind.swipeRefresh.isRefreshing = false
        mDatabind.result = data
        result = data?.data
        handleHomeResult(data)
    }

    /**
     * Pads the status-bar placeholder by the measured status-bar height so the content begins
     * below it.
     */
    private fun setupStatusBar() {
        StatusBarHelper.init(activity)
        TranslucentLayoutHelper.apply(mDatabind.flStatusBar, StatusBarHelper.getHeight(activity))
    }

    /**
     * Rebuilds the flipper from scratch on every rolling response. Flipping is stopped while the
     * pages are replaced and started again at the end.
     */
    private fun fillRollingInfo(rollingInfo: AnswerRollingBean.Result) {
        mDatabind.vfRollingInfo.removeAllViews()
        if (mDatabind.vfRollingInfo.isFlipping) {
            mDatabind.vfRollingInfo.stopFlipping()
        }
        // A non-null empty list leaves the flipper empty and stopped. A null list goes on with
        // `total` 0 and builds no pages.
        if (rollingInfo.broadcastList?.isEmpty() == true) return
        val broadcastList = rollingInfo.broadcastList
        val total = broadcastList?.size ?: 0
        // Two broadcasts per page, rounded up. For example 5 items give 3 pages holding indices
        // 0–1, 2–3 and 4, so the last page has one row.
        val pageCount = if (total % 2 == 1) (total / 2 + 1) else (total / 2)
        for (i in 0 until pageCount) {
            val page = LinearLayout(context)
            page.orientation = LinearLayout.VERTICAL
            // Both rows on a page share this params object, so each row gets the same 8 dp top
            // margin.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = SizeUtils.dp(8)
            val index = i * 2
            if (index < total) {
                val item = ItemRollingInfoBinding.inflate(layoutInflater)
                item.item = broadcastList?.get(index)
                page.addView(item.root, params)
            }
            if (index + 1 < total) {
                val item = ItemRollingInfoBinding.inflate(layoutInflater)
                item.item = broadcastList?.get(index + 1)
                page.addView(item.root, params)
            }
            mDatabind.vfRollingInfo.addView(page)
        }
        mDatabind.vfRollingInfo.startFlipping()
    }

    /**
     * Ignores responses that arrive once the view is invalid, and null payloads.
     */
    private fun onRollingResult(rollingInfo: AnswerRollingBean.Result?) {
        if (isInvalid() || rollingInfo == null) return
        fillRollingInfo(rollingInfo)
    }

    /**
     * Hiding pauses the animator rather than cancelling it, so showing it again resumes from where
     * it stopped.
     */
    private fun setThousandsTipVisible(visible: Boolean) {
        if (visible) {
            mDatabind.tvThousandsYuanTip.visible()
            // A paused animator still reports running, so it is resumed instead.
            if (rotateAnimator?.isPaused == true) {
                rotateAnimator?.resume()
            } else if (rotateAnimator?.isRunning != true) {
                rotateAnimator?.start()
            }
        } else {
            mDatabind.tvThousandsYuanTip.gone()
            if (rotateAnimator?.isRunning == true) {
                rotateAnimator?.pause()
            }
        }
    }

    /**
     * The animator targets the tip text view, so it must be built after the binding exists.
     */
    private fun initRotateAnim() {
        rotateAnimator = AnimatorInflater.loadAnimator(context, R.animator.repeat_infinite_rotate_y_10_dp)
        rotateAnimator?.setTarget(mDatabind.tvThousandsYuanTip)
    }

    /**
     * Both playback and the icon follow the given flag; the saved preference is not changed here.
     */
    private fun setMusicIcon(isOpen: Boolean) {
        if (isOpen) {
            MusicPlayer.play()
            mDatabind.includeHomeTopBar.ivMusic.setImageResource(R.mipmap.icon_open_vioce)
        } else {
            MusicPlayer.pause()
            mDatabind.includeHomeTopBar.ivMusic.setImageResource(R.mipmap.icon_close_vioce)
        }
    }

    /**
     * Logs the view events on every call. The home data is loaded only on the first call per view.
     * The flipper, the popup checks and the music run only once `result` is present.
     */
    private fun onHomeVisible() {
        EventTracker.get().trackView(null, "cghomepage_view")
        EventTracker.get().track(AppHolder.moduleName, "cgpg_ready")
        if (!homeViewed) {
            refreshHome()
            homeViewed = true
        }
        if (result == null) return
        if (!mDatabind.vfRollingInfo.isFlipping) {
            mDatabind.vfRollingInfo.startFlipping()
        }
        tryShowDialogs()
        MusicPlayer.play()
    }

    /**
     * 触发闯关弹窗或结果请求时返回 true
     */
    private fun tryShowDialogs(): Boolean {
        // Status 1 always returns true: if `bm_count` is positive it requests the third result,
        // otherwise it shows the limited-activity popup. Status 3 returns true only the first time
        // after the saved flag was cleared, and sets the flag. Any other case returns false.
        val bmCgStatus = result?.bmCgStatus ?: 0
        if (result != null && bmCgStatus == 1) {
            val bmCount = result?.bm_count ?: 0
            if (bmCount > 0) mViewModel.requestThirdResult()
            else {
                EventTracker.get().track(AppHolder.moduleName, "cgpg_qycgpopup_show")
                showLimitedActivityDialog()
            }
            return true
        }
        if (bmCgStatus == 3) {
            val thirdShown = AppSettings.getBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
            if (!thirdShown) {
                mViewModel.requestThirdResult()
                AppSettings.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                return true
            }
        }
        return false
    }

    /**
     * Registers the click handlers. Most use the single-click helper, and the start button uses
     * its own `ClickUtils` check.
     */
    private fun initEvent() {
        // Flips the saved music preference, which defaults to on, and applies it at once.
        mDatabind.includeHomeTopBar.ivSwitchBg.setOnSingleClickListener {
            val isOpen = !AppSettings.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)
            AppSettings.putBoolean("KEY_OPEN_ANSWER_MUSIC", isOpen)
            setMusicIcon(isOpen)
        }
        // Opens the rules page in `WebActivity` when the link is non-empty; otherwise it shows a
        // toast.
        mDatabind.includeHomeTopBar.stvRule.setOnSingleClickListener {
            val url = result?.ctivity_rules_link
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, WebActivity::class.java)
                val bundle = bundleOf("web_url" to url, "web_titlebar_bg_is_alpha" to true)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                ToastHelper.show("暂无链接")
            }
        }
        // Setting the third-result flag first means `showTaskReward` skips the status-3 branch. It
        // then plays the challenge animation unless status 1 opens its own popup.
        mDatabind.btnStart.setOnClickListener {
            if (!ClickUtils.isClickable()) return@setOnClickListener
            AppSettings.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
            EventTracker.get().track(AppHolder.moduleName, "46_cdyb_mdsj")
            showTaskReward()
        }
        // The spinner is forced off after 4000 ms in case no home response arrives, and only if
        // the view still exists.
        mDatabind.swipeRefresh.setOnRefreshListener {
            mDatabind.root.postDelayed({ if (!isInvalid()) mDatabind.swipeRefresh.isRefreshing = false }, 4000)
            refreshHome()
        }
        // Opens the wallet screen; `needRefresh` makes the next resume reload the home data.
        mDatabind.includeHomeTopBar.toTxIv.setOnSingleClickListener {
            needRefresh = true
            EventTracker.get().track(AppHolder.moduleName, "43_cdyb_mdsj")
            BaseReplaceFragmentActivity.start(UserWalletFragment(), activity)
        }
        // Shows the result popup as type 0 with whatever challenge result the view model last
        // held.
        mDatabind.lavUnWithdraw.setOnSingleClickListener {
            EventTracker.get().track(AppHolder.moduleName, "qytxpopup_show")
            showChallengeResultDialog(0)
        }
        // The first tap saves the guide flag and hides the guide hint for good; see
        // `updateTaskButtons`.
        mDatabind.lavTask.setOnSingleClickListener {
            val guide = AppSettings.getBoolean("KEY_ANSWER_TASK_GUIDE", false)
            if (!guide) {
                AppSettings.putBoolean("KEY_ANSWER_TASK_GUIDE", true)
                mDatabind.lavTaskLookup.gone()
            }
            EventTracker.get().track(AppHolder.moduleName, "44_cdyb_mdsj")
            showGameTaskDialog()
        }
    }

    /**
     * `bm_cg_status` 2 opens the result popup as type 0 and 5 as type 1; any other value shows
     * nothing.
     */
    private fun onChallengeResult(result: AnswerQYResultBean.Result?) {
        if (isInvalid() || result == null) return
        when (result.bm_cg_status) {
            2 -> showChallengeResultDialog(0)
            5 -> showChallengeResultDialog(1)
        }
    }

    /**
     * Skipped when the view is gone, since the posted steps can run after the fragment is
     * destroyed.
     */
    private fun startRedFlight() {
        if (!isInvalid()) redAnimManager?.start()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun startRedAnim(view: View?) {
        // Flies red items from `view` to the red target in the top bar. The manager keeps the
        // first view it was built with.
        if (isInvalid() || view == null) return
        if (activity == null) return
        if (redAnimManager == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(activity!!)
            builder.setModule(AnimManager.AnimModule.SMALL)
            builder.setView(view)
            builder.setTargetView(mDatabind.includeHomeTopBar.ivRedTarget)
            builder.setListener(object : AnimManager.AnimListener {
                override fun onStart(manager: AnimManager) {
                    HandlerUtils.postDelayed(StopFlightsRunnable(this@AnswerHomeFragment), 2000L)
                }
                override fun onEnd(manager: AnimManager) {}
            })
            builder.setImgUrl("red")
            builder.setDuration(1000L)
            redAnimManager = builder.build()
        }
        // Five starts: one now and one at each of 100, 200, 300 and 400 ms. Each start also queues
        // the end of the flights after 2000 ms.
        startRedFlight()
        postRedAnimStep(100L)
        postRedAnimStep(200L)
        postRedAnimStep(300L)
        postRedAnimStep(400L)
    }

    /**
     * Each posted step calls `startRedFlight`, which checks the view state again when it runs.
     */
    private fun postRedAnimStep(delay: Long) {
        HandlerUtils.postDelayed({ startRedFlight() }, delay)
    }

    /**
     * Same view-state guard as `startRedFlight`, for the energy flights.
     */
    private fun startEnergyFlight() {
        if (!isInvalid()) smallAnimManager?.start()
    }

    /**
     * Same five-start pattern as `startRedAnim`, but the flights end on the energy icon in the top
     * bar.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun playFreeEnergyAnim(view: View?) {
        if (isInvalid() || view == null) return
        if (activity == null) return
        if (smallAnimManager == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(activity!!)
            builder.setModule(AnimManager.AnimModule.SMALL)
            builder.setView(view)
            builder.setTargetView(mDatabind.includeHomeTopBar.ivEnergy)
            builder.setListener(object : AnimManager.AnimListener {
                override fun onStart(manager: AnimManager) {
                    HandlerUtils.postDelayed(StopFlightsRunnable(this@AnswerHomeFragment), 2000L)
                }
                override fun onEnd(manager: AnimManager) {}
            })
            builder.setImgUrl("")
            builder.setDuration(1000L)
            smallAnimManager = builder.build()
        }
        startEnergyFlight()
        postAnimStep(100L)
        postAnimStep(200L)
        postAnimStep(300L)
        postAnimStep(400L)
    }

    private fun postAnimStep(delay: Long) {
        HandlerUtils.postDelayed({ startEnergyFlight() }, delay)
    }

    /**
     * The popup is built once with the first list of daily golds; later calls show that same
     * instance, so a newer list passed here is not used.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSignInDialog(dailyGolds: List<AnswerSignInBean.Result.Daily_gold>?) {
        if (activity == null) return
        EventTracker.get().track(AppHolder.moduleName, "cgpg_signmoneypopup_show")
        if (signInDialog == null) {
            val builder = createPopupBuilder()
            builder.maxWidth(DimensionUtils.getScreenWidth(context) - SizeUtils.dp(40))
            signInDialog = AnswerHomeSignInDialog(activity!!, mViewModel, dailyGolds).also {
                builder.asCustom(it)
            }
        }
        signInDialog?.show()
    }

    /**
     * Shows the sign-in popup only if signing is not finished and today's entry is not already
     * marked signed (`is_signed == 1`). With no entry flagged as today, the popup is shown.
     */
    private fun onSignInResult(result: AnswerSignInBean.Result?) {
        if (isInvalid()) return
        if (result == null || result.signed_finish == true) return
        val currentSign = result.daily_gold?.filter { it.is_today == true }
        if (!currentSign.isNullOrEmpty() && (currentSign[0].is_signed == 1)) {
            return
        }
        showSignInDialog(result.daily_gold)
    }

    /**
     * After a successful sign-in the page reloads, scrolls to the top so the animation origin is
     * on screen, and flies red items to the top bar.
     */
    private fun onSignInSuccess(result: SignInResultBean.Result?) {
        if (isInvalid() || result == null) {
            ToastHelper.show("签到失败！")
            return
        }
        signInDialog?.dismiss()
        refreshHome()
        mDatabind.scrollContainer.smoothScrollTo(0, 0)
        startRedAnim(mDatabind.ivFreeEnergy)
    }

    /**
     * Any open energy-over popup is closed and a new one is built with the current `live` data.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) return
        energyOverDialog?.let { if (it.isShow) it.dismiss() }
        val live = result?.live
        // True only when `free_power_num` is positive and `free_power_num_admin` equals "1". For
        // example 2 and "1" give true, so the popup receives `false`; 0, or any other admin value,
        // gives false, so it receives `true`.
        val freeWithoutVideo = live?.let { (it.free_power_num ?: 0) > 0 && TextUtils.equals(it.free_power_num_admin, "1") } ?: false
        val builder = createPopupBuilder()
        builder.maxWidth(DimensionUtils.getScreenWidth(context) - SizeUtils.dp(40))
        energyOverDialog = EnergyOverDialog(activity!!, !freeWithoutVideo) {
            mViewModel.requestFreeEnergy()
        }.also {
            builder.asCustom(it)
        }
        energyOverDialog?.show()
    }

    /**
     * The energy popup closes even on a null result. On success the lives count is shown at once,
     * before the reload returns the same value.
     */
    private fun onTakeLives(result: TakeLivesBean.Result?) {
        energyOverDialog?.dismiss()
        if (result != null) {
            mDatabind.includeHomeTopBar.tvLives.text = result.lives.toString()
            refreshHome()
            playFreeEnergyAnim(mDatabind.ivFreeEnergy)
            ToastHelper.show("免费领能量成功")
        }
    }

    /**
     * Rebuilt on every call, so each listener captures the current fragment state.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        if (activity == null) return
        val builder = createPopupBuilder()
        builder.maxWidth(DimensionUtils.getScreenWidth(context))
        limitedActivityDialog = LimitedActivityDialog(activity!!, object : LimitedActivityDialog.ActivityListener {
            override fun onRulesClick() {
                val url = result?.ctivity_rules_link
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = bundleOf("web_url" to url, "web_titlebar_bg_is_alpha" to true)
                    intent.putExtras(bundle)
                    activity?.startActivity(intent)
                } else {
                    ToastHelper.show("暂无链接")
                }
            }

            // Runs the deferred sign-in request left by the first dialog check, once.
            override fun onStartClick() {
                if (needTaskRefresh) {
                    mViewModel.requestSignInDays()
                    needTaskRefresh = false
                }
            }

            // Starts the challenge. A sign-up result then arrives through `onSignUpStatus`.
            override fun onQyClick() {
                EventTracker.get().track(AppHolder.moduleName, "cgpg_qycgpopup_click")
                mViewModel.startChallenge()
            }
        }).also { builder.asCustom(it) }
        limitedActivityDialog?.show()
    }

    /**
     * Only the status string "1" counts as signed up. Status 2 is set locally before the reload so
     * the challenge animation's `onStart` opens the answer activity at once.
     */
    private fun onSignUpStatus(status: String?) {
        if (isInvalid()) return
        if (status == "1") {
            limitedActivityDialog?.dismiss()
            result?.bmCgStatus = 2
            refreshHome()
            playSmallAnim(mDatabind.includeHomeTopBar.ivEnergy)
        }
    }

    /**
     * Each start cancels the previous timer of the same kind, so at most one of each runs at a
     * time.
     */
    private fun startCgCountDown(time: Long) {
        cancelCgCountDown()
        cgCountDown = CgCountDownTimer(time, this@AnswerHomeFragment).also { it.start() }
    }

    internal fun cancelCgCountDown() {
        cgCountDown?.cancel()
    }

    private fun startLiveCountDown(time: Long, shouldDeduct: Boolean) {
        cancelLiveCountDown()
        // Stored before the timer starts, so `countDownMillis` is valid once ticking begins.
        countDownMillis = time
        liveCountDown = LiveCountDownTimer(time, this@AnswerHomeFragment, shouldDeduct).also {
            it.start()
        }
    }

    internal fun cancelLiveCountDown() {
        liveCountDown?.cancel()
    }

    private fun startPassCountDown(time: Long) {
        cancelPassCountDown()
        passCountDown = PassCountDownTimer(time, this@AnswerHomeFragment).also { it.start() }
    }

    internal fun cancelPassCountDown() {
        passCountDown?.cancel()
    }

    /**
     * The guide hint stays visible until the task button has been tapped once. A pending task
     * reward hides the guide and shows the take-award view instead.
     */
    private fun updateTaskButtons() {
        if (isInvalid()) return
        val isShow = AppSettings.getBoolean("KEY_ANSWER_TASK_GUIDE", false)
        if (!isShow) {
            mDatabind.lavTaskLookup.visible()
        }
        if (result?.is_task_tip == true) {
            mDatabind.lavTaskTakeAward.visible()
            mDatabind.lavTaskLookup.gone()
        } else {
            mDatabind.lavTaskTakeAward.gone()
        }
    }

    /**
     * Opens the soft keyboard and moves the popup above it when shown.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSecurityDialog() {
        if (activity == null) return
        if (securityDialog == null) {
            val builder = createPopupBuilder()
            builder.autoOpenSoftInput(true)
            builder.moveUpToKeyboard(true)
            securityDialog = SecurityVerificationDialog(activity!!, mViewModel).also {
                builder.asCustom(it)
            }
        }
        securityDialog?.show()
    }

    /**
     * Built once and reused; it receives the view model, which it can use to trigger requests.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSelectWithdrawDialog() {
        if (activity == null) return
        if (selectWithdrawDialog == null) {
            val builder = createPopupBuilder()
            builder.maxWidth(DimensionUtils.getScreenWidth(context) - SizeUtils.dp(40))
            selectWithdrawDialog = SelectWithdrawWayDialog(activity!!, mViewModel).also {
                builder.asCustom(it)
            }
        }
        selectWithdrawDialog?.show()
    }

    /**
     * Starts Alipay authorization with the server's auth string. A returned code is sent to
     * `withdraw` with the Alipay type; the failure callback does nothing.
     */
    private fun onAlipayAuth(result: AlipayAuthBean.Result?) {
        if (isInvalid() || result == null || activity == null) return
        AliAuthHelper.authenticate(activity!!, result.auth_str ?: "",
            { code -> mViewModel.withdraw(SelectWithdrawWayDialog.ALIPAY, code) },
            { })
    }

    /**
     * The withdraw-way popup closes on any result. Only success shows the toast and hides the
     * no-withdraw group.
     */
    private fun onWithdrawResult(success: Boolean?) {
        if (isInvalid()) return
        selectWithdrawDialog?.dismiss()
        if (success == true) {
            ToastHelper.show(getString(R.string.apply_withdraw_success))
            mDatabind.gpNoWithdraw.gone()
        }
    }

    /**
     * Marks the phone as bound locally so the next withdraw tap skips verification, then continues
     * straight to the withdraw-way popup.
     */
    private fun onBindPhone(succ: Boolean?) {
        if (succ == true) {
            result?.bind_phone = true
            securityDialog?.dismiss()
            showSelectWithdrawDialog()
        }
    }

    /**
     * Built once and reused; it receives the view model, which it can use to load data.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showRankDialog() {
        if (activity == null) return
        if (rankDialog == null) {
            val builder = createPopupBuilder()
            builder.maxWidth(DimensionUtils.getScreenWidth(context) - SizeUtils.dp(40))
            rankDialog = RankDialog(activity!!, mViewModel).also { builder.asCustom(it) }
        }
        rankDialog?.show()
    }

    /**
     * Reads the latest challenge result from the LiveData at show time. Index 0 starts a new
     * challenge. Index 1 goes to phone verification only when `bind_phone` is exactly false; when
     * it is null or true, it goes straight to the withdraw-way popup. Closing the popup runs any
     * deferred sign-in request.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showChallengeResultDialog(type: Int) {
        if (activity == null) return
        if (challengeResultDialog?.isShow == true) challengeResultDialog?.dismiss()
        val builder = createPopupBuilder()
        val resultBean = mViewModel.qyResultLiveData.value
        challengeResultDialog = AnswerResultDialog(activity!!, type, resultBean, { idx ->
            when (idx) {
                0 -> mViewModel.startChallenge()
                1 -> {
                    EventTracker.get().track(AppHolder.moduleName, "qytxpopup_click")
                    if (this@AnswerHomeFragment.result?.bind_phone == false) {
                        showSecurityDialog()
                    } else {
                        showSelectWithdrawDialog()
                    }
                }
            }
        }) {
            if (needTaskRefresh) {
                mViewModel.requestSignInDays()
                needTaskRefresh = false
            }
        }.also { builder.asCustom(it) }
        challengeResultDialog?.show()
    }

    /**
     * Slides up from the bottom, can be dragged, and does not close on outside touches. Its
     * callbacks mirror the start button, open the wallet with a pending reload, reload after a
     * claim (with red items on success), and request sign-in days.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showGameTaskDialog() {
        if (activity == null) return
        if (gameTaskDialog == null) {
            val builder = XPopup.Builder(context)
            builder.popupAnimation(PopupAnimation.TranslateFromBottom)
            builder.dismissOnTouchOutside(false)
            builder.enableDrag(true)
            builder.maxWidth(DimensionUtils.getScreenWidth(context))
            gameTaskDialog = GameTaskDialog(activity!!, mViewModel,
                {
                    EventTracker.get().track(AppHolder.moduleName, "cgtasklist_cgbutton_click")
                    AppSettings.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                    showTaskReward()
                }, {
                    needRefresh = true
                    BaseReplaceFragmentActivity.start(UserWalletFragment(), activity)
                }, { success ->
                    refreshHome()
                    if (success) {
                        startRedAnim(mDatabind.ivFreeEnergy)
                    }
                }) {
                mViewModel.requestSignInDays()
            }.also { builder.asCustom(it) }
        }
        gameTaskDialog?.show()
    }

    /**
     * Every home reload in this class goes through here; the answer arrives in `onHomeResult`.
     */
    private fun refreshHome() {
        mViewModel.loadHomeData()
    }

    /**
     * Rate-limited by `ClickUtils` so repeated retry taps do not stack requests.
     */
    override fun retry() {
        if (!ClickUtils.isRetryAllowed()) return
        refreshHome()
    }

    /**
     * 能量飞入动画，回调中按闯关状态进入对应页面
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun playSmallAnim(imgView: View?) {
        // Rate-limited by `ClickUtils`; the manager is built once with the first view and targets
        // `ivSmallTarget`.
        if (!ClickUtils.isSmallAnimAllowed()) return
        if (imgView == null) return
        if (activity == null) return
        if (animImgManager == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(activity!!)
            builder.setDuration(600L)
            builder.setModule(AnimManager.AnimModule.SMALL)
            builder.setView(imgView)
            builder.setTargetView(mDatabind.ivSmallTarget)
            builder.setListener(object : AnimManager.AnimListener {
                override fun onStart(manager: AnimManager) {
                    // The listener reads `result` when the animation starts, not when it was
                    // built, so it sees any later reload or local status change.
                    animImgManager?.stop()
                    // Outside status 2, a positive life count goes on to the idiom screen. With no
                    // lives but video chances left, the energy-over popup appears instead. With
                    // neither, a toast is shown. In each of the last two cases nothing is opened.
                    val isAnswering = result?.bmCgStatus == 2
                    if (!isAnswering) {
                        if ((result?.live?.lives ?: 0) > 0) {
                        } else if ((result?.live?.video_day_num ?: 0) > 0) {
                            showEnergyOverDialog()
                            return
                        } else {
                            ToastHelper.show("可领取的体力值已领取完毕！")
                            return
                        }
                    }
                    // Set before leaving the page so that returning reloads the home data.
                    needRefresh = true
                    if (result?.bmCgStatus == 2) {
                        EventTracker.get().track(AppHolder.moduleName, "cgpg_qycganswer_ready")
                    }
                    if (result?.bmCgStatus == 2)
                        startActivity(Intent(activity, AnswerQYActivity::class.java))
                    else
                        BaseReplaceFragmentActivity.start(AnswerIdiomNewFragment(), activity)
                }
                override fun onEnd(manager: AnimManager) {}
            })
            builder.setImgUrl("animImgUrl")
            animImgManager = builder.build()
        }
        animImgManager?.start()
    }
    
    /**
     * Public entry for starting a challenge: a pending status popup takes priority; otherwise the
     * energy icon animation runs and its start opens the next screen.
     */
    fun showTaskReward() {
        if (!tryShowDialogs()) {
            playSmallAnim(mDatabind.includeHomeTopBar.ivEnergy)
        }
    }
    /**
     * Bound to the layout through `initData`; the rank click shares the retry rate limit.
     */
    inner class ClickProxy {
        fun onRankClick() {
            if (!ClickUtils.isRetryAllowed()) return
            EventTracker.get().track(AppHolder.moduleName, "45_cdyb_mdsj")
            showRankDialog()
        }
    }

    /**
     * Stops all three animation managers at once, and is `internal` so code outside this class can
     * call it.
     */
    internal fun stopAllAnims() {
        redAnimManager?.stop()
        animImgManager?.stop()
        smallAnimManager?.stop()
    }
}
