/*
 * Callback interfaces through which the home page's models, presenter, view and host talk to each
 * other; they only declare methods and hold no state. Several overlap: GoldListener,
 * RewardCallback and ClaimCallback each report gold or a failure message, with different
 * nullability.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.WithdrawResult

/** A model's answer, told apart by the model's request code. */
interface RequestCallback<T> {
    /**
     * requestCode is the code the model attaches, so one callback can serve several requests;
     * LoginModel, for example, answers under 112.
     */
    fun onRequestSuccess(data: T?, requestCode: Int)
    fun onRequestFailed(msg: String?, requestCode: Int)
}

/**
 * A single-request variant with no request code.
 */
interface BaseRequestCallback<T> {
    fun onResult(data: T?)
    fun onFailed(msg: String?)
}

/** Gold that a reward request gave, or why it gave none. */
interface GoldListener {
    /**
     * RedEnvelopeViewModel ignores coinType and uses only the bean.
     */
    fun onGoldReceived(bean: GoldBean?, coinType: String?)
    fun onError(message: String?)
}

/** The home page's presenter as its host, models and timers reach it. */
interface TaskCallback {
    fun onRestoreState(bundle: Bundle?)
    /**
     * Non-null here, unlike StepViewContract's getRootView.
     */
    fun getRootView(): View
    fun showStepView()
    fun resetStepView()
    fun refreshStepView()
    fun onTaskItemClick(bean: HomeTask.DataBean.ListBean?)
    fun onRtaTargetResult(bean: RtaIsTargetBean?)
    fun onFailure(errMsg: String)
}

/**
 * Carries the result of a withdrawal request, or its failure message.
 */
interface WithdrawCallback {
    fun onWithdrawResult(bean: WithdrawResult?)
    fun onLoadFailed(errMsg: String)
}

interface ToastCallback {
    fun onShowToast(errMsg: String)
}

/** The home page's view as its presenter and header row use it. */
interface StepViewContract {
    fun onCreateView(bundle: Bundle?)
    fun onDestroy()
    fun onStop()
    fun onLoadComplete()
    fun resetLoadFlag()
    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)
    fun onHeaderTaskClickSign(bean: HomeSignTask?)
    fun getRootView(): View?
}

/**
 * Unlike GoldListener, both the gold and the message are non-null here.
 */
interface RewardCallback {
    fun onError(msg: String)
    fun onGoldReceived(goldBean: GoldBean, msg: String)
}

/** What the home page tells its host (the home fragment). */
interface StepListener {
    fun onFloatingClick()
    fun onThousandsYuanClick()
    /**
     * Gold arrives here as an Int, but as a String in onGoldReceived.
     */
    fun onGoldReward(gold: Int, isSign: Boolean)
    fun showWithdrawMoney(info: HomeWithdrawMoneyInfo)
    fun onWithdrawClick()
    fun onGoldReceived(gold: String)
    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)
    fun onLoadComplete()
    fun onNotifyRefresh()
}

/** The header row's taps on a bubble task, the sign-in and the help. */
interface TaskActionListener {
    fun onClaim(task: MainHeaderTaskBean?)
    fun onSign(task: HomeSignTask?)
    fun onHelp()
}

/**
 * Same shape as RewardCallback, with different method names.
 */
interface ClaimCallback {
    fun onError(errMsg: String)
    fun onGoldSuccess(goldBean: GoldBean, msg: String)
}

/**
 * A fun interface, so a Kotlin lambda can implement onGuideClick.
 */
fun interface ClickListener {
    fun onGuideClick()
}
