/*
 * Holds the nine-cell lottery's state for its page and reports everything through LiveData. A draw
 * goes to the server, whose answer carries both the new counts and the prize. The grid is then
 * animated by posting one main-thread runnable per step around RING, and only the last step
 * publishes the result. Rewards of watched ads arrive as ContinueEvents on the EventBus, which is
 * registered in init and unregistered in release, and lead to a claim of the matching kind.
 */
package com.garrilix.walk.plays.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.home.model.answer
import com.garrilix.walk.home.model.toBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback
import unnamed.NetworkRequester

/**
 * The nine-cell lottery: its data, the draw (the grid runs round to the prize, then the result shows), the draws
 * that a watched ad or a free request adds, the gift's gold once its video is watched and a cash prize's withdrawal.
 */
class NineLotteryViewModel : ViewModel() {
    val lotteryLiveData = MutableLiveData<NineLotteryBean>()
    /**
     * Published with the same bean as lotteryLiveData, updated in place with new counts after each
     * draw or claim.
     */
    val lotteryInfoLiveData = MutableLiveData<NineLotteryBean>()
    val showResultLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<LotteryData?>()
    /**
     * Carries the animation's step number; by the time it is set, the cells' selected flags
     * already reflect that step.
     */
    val adapterChangedLiveData = MutableLiveData<Int>()
    /**
     * Set true after an "ad" or "free" claim, telling the page the automatic draw may go on.
     */
    val autoFlagLiveData = MutableLiveData<Boolean?>()
    val withdrawBeanLiveData = MutableLiveData<WithdrawResult?>()
    val dailyTaskLiveData = MutableLiveData<DailyTaskResultBean.Result?>()
    var withdrawInfo: WithdrawInfoData? = null
    var txBean: WithdrawInfoBean? = null
        private set
    /**
     * Set by the page through setCanWithdraw; withdraw refuses while it is false.
     */
    private var canWithdraw = false
    /**
     * True from the draw's request until the animation's last step or a failed request; release
     * also clears it.
     */
    private var running = false
    /**
     * Uses the main looper so the animation's steps can set LiveData values directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Registered for the view model's whole life; release unregisters it.
        EventBus.getDefault().register(this)
    }

    fun loadData(type: String, page: String) = NetworkRequester().loadGoods(answer(ToastHelper::show) {
        // Replaces the whole bean, and the draw's cells are read from this value.
        lotteryLiveData.value = it.toBean(NineLotteryBean::class.java)
    })

    fun isLotteryRunning() = running

    /** Whether an ad may show on this page (none for a user without ads). */
    fun checkAdAvailable(activity: Activity) = !AppHolder.isAdHidden

    /** Spends a draw: the server picks the prize, the grid runs round to it, then the result shows. */
    fun drawLottery() {
        // Set before the request goes out, so isLotteryRunning reports true while the request is
        // pending.
        running = true
        // The same answer is read twice, once as counts and once as the prize.
        NetworkRequester().postCommonData(answer({
            running = false
            ToastHelper.show(it)
        }) { data ->
            updateCounts(data.toBean(NineLotteryBean::class.java))
            runTo(data.toBean(LotteryData::class.java))
        })
    }

    private fun runTo(prize: LotteryData?) {
        val cells = lotteryLiveData.value?.list.orEmpty()
        // Two full rounds plus the prize's place on the ring. A prize at cell 5 (ring position 3)
        // gives 8*2+3 = 19, so steps 0 to 19. A null or off-ring index gives indexOf -1 and 15
        // steps, ending on cell 3.
        val steps = RING.size * ROUNDS + RING.indexOf(prize?.index)
        // All steps are posted at once, each delayed by its index times STEP_MS, so step 19 runs
        // about 1140 ms after the call.
        for (step in 0..steps) handler.postDelayed({
            // Exactly one cell, the ring's current one, is selected, and the centre is never lit.
            cells.forEachIndexed { i, cell -> cell.selected = i == RING[step % RING.size] }
            adapterChangedLiveData.value = step
            if (step == steps) {
                running = false
                resultLiveData.value = prize
                showResultLiveData.value = true
            }
        }, step * STEP_MS)
    }

    /** The result has been shown; it stays readable (a cash prize's withdrawal reads it later). */
    fun clearResult() {
        // Only hides the result; resultLiveData keeps the prize.
        showResultLiveData.value = false
    }

    private fun updateCounts(counts: NineLotteryBean?) {
        // Nothing changes when no lottery data has loaded or the answer has no counts.
        val bean = lotteryLiveData.value ?: return
        counts ?: return
        bean.cxjdj_num = counts.cxjdj_num
        bean.lingqu_ad_num = counts.lingqu_ad_num
        bean.lingqu_ad_type = counts.lingqu_ad_type
        // The three counts are copied into the loaded bean, which is then republished whole.
        lotteryInfoLiveData.value = bean
    }

    /** Shows the reward video [type] for [scene]; once watched, its reward is asked for (see [onContinueEvent]). */
    fun showLotteryAd(activity: Activity, scene: Int, type: Int, onShown: () -> Unit) {
        val builder = AdRequestBuilder(activity, type)
        builder.setScene(scene, "抽现金大奖", "")
        BestInterFullRewardAdPresenter.getInstance(activity).loadAd(activity, builder.build(), AdRequestCallback(builder))
        // onShown is called as soon as the ad is requested; the reward itself comes later through
        // onContinueEvent.
        onShown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
        // Only the scene code is checked, and any other code is ignored.
        when (event.code) {
            SCENE_DRAW_AD -> claim("ad")
            SCENE_GIFT -> claim("gift")
        }
    }

    /** With no draws and no ad to watch: asks for a free draw. */
    fun requestFreeLottery() = claim("free")

    /** Draws added ("ad", "free"; the auto draw may go on) or the gift's gold ("gift", shown as a gold result). */
    private fun claim(kind: String) = NetworkRequester().submitOrderDetail(kind, "", "", "", answer(ToastHelper::show) { data ->
        updateCounts(data.toBean(NineLotteryBean::class.java))
        // A gift's answer is shown as a result, the way a prize is; the draws' answers only let
        // the auto draw go on.
        if (kind == "gift") {
            resultLiveData.value = data.toBean(LotteryData::class.java)
            showResultLiveData.value = true
        } else {
            autoFlagLiveData.value = true
        }
    })

    fun setCanWithdraw(can: Boolean) {
        canWithdraw = can
    }

    /** Withdraws the cash prize of [bean]; the answer tells the amount paid and the day's withdrawal task. */
    fun withdraw(activity: Activity, bean: WithdrawInfoBean, type: Int) {
        // While canWithdraw is false, the withdrawal is refused with a toast before any request is
        // made.
        if (!canWithdraw) return ToastHelper.show(activity.getString(R.string.lottery_withdraw_min))
        // Kept before the request is sent, whether or not the request succeeds.
        txBean = bean
        NetworkRequester().submitOrderDetail("withdraw", bean.user_money, bean.id, bean.txType.toString(), answer(ToastHelper::show) {
            withdrawBeanLiveData.value = it.toBean(WithdrawResult::class.java)
            // One answer is read as both the withdrawal result and the day's task result.
            dailyTaskLiveData.value = it.toBean(DailyTaskResultBean.Result::class.java)
        })
    }

    fun release() {
        // Removing every pending step ends an animation midway, and that draw's result is then
        // never published.
        handler.removeCallbacksAndMessages(null)
        running = false
        // Checked first so release can run more than once, for example from the page and again
        // from onCleared.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onCleared() = release()

    companion object {
        /** The outer cells clockwise from the top left; the centre (4) starts a draw. */
        private val RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)
        // Full rounds run before the final partial round that reaches the prize.
        private const val ROUNDS = 2
        // The delay between steps. With 2 rounds, a draw's last step runs between 960 ms (16
        // steps) and 1380 ms (23 steps) after it starts.
        private const val STEP_MS = 60L
        // Scene codes matched in onContinueEvent; showLotteryAd's scene must be one of these for
        // its reward to be claimed.
        const val SCENE_GIFT = 20080
        const val SCENE_DRAW_AD = 20081
    }
}
