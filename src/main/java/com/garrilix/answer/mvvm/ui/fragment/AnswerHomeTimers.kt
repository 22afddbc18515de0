/*
 * Four helpers that AnswerHomeFragment schedules; each holds the fragment and checks
 * fragment.isInvalid() before touching its views. The three timers tick once a second and end in
 * fragment.retry(). They differ in what they draw and in the fragment state they set first.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.os.CountDownTimer
import android.text.Html
import com.garrilix.common.utils.TimeUtils
import me.hgj.jetpackmvvm.ext.view.gone

/** Counts down the time left to withdraw the challenge reward; at its end the reward is gone. */
class CgCountDownTimer(millis: Long, private val fragment: AnswerHomeFragment) : CountDownTimer(millis, 1000L) {
    /**
     * Nothing is drawn per tick; only the end matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (fragment.isInvalid()) return
        fragment.mDatabind.gpNoWithdraw.gone()
        fragment.retry()
    }
}

/**
 * Counts down to the next life; at its end the home data is reloaded. With [shouldDeduct] it also
 * counts down the challenge time (cgTime, seconds) and hides its row at 0.
 */
class LiveCountDownTimer(millis: Long, private val fragment: AnswerHomeFragment, private val shouldDeduct: Boolean) :
    CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // On an invalid fragment the timer cancels itself, so no later tick or onFinish reaches
        // the views.
        if (fragment.isInvalid()) return cancel()
        fragment.countDownMillis = millisUntilFinished
        val top = fragment.mDatabind.includeHomeTopBar
        // Whole seconds, truncated: 65400 ms left shows 65 seconds.
        top.tvNextLiveTime.text = TimeUtils.formatCountDown(millisUntilFinished / 1000)
        // One decrement per tick: e.g. cgTime 2 shows 1, then 0 and hides the row, after which the
        // > 0 check stops it.
        if (shouldDeduct && fragment.cgTime > 0) {
            fragment.cgTime--
            top.tvCgTimeLeft.text = TimeUtils.formatCountDown(fragment.cgTime.toLong())
            if (fragment.cgTime == 0) top.layoutCgTime.gone()
        }
    }

    override fun onFinish() {
        if (fragment.isInvalid()) return
        fragment.countDownMillis = 0
        fragment.retry()
    }
}

/** Counts down the challenge round; at its end the home reloads and the round's result is asked for. */
class PassCountDownTimer(millis: Long, private val fragment: AnswerHomeFragment) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        if (fragment.isInvalid()) return cancel()
        fragment.mDatabind.includePassProgressBar.tvCgTime.text = Html.fromHtml(
            "剩余时间:<font color='#F0393A'>${TimeUtils.formatCountDownShort(millisUntilFinished / 1000)}</font>", 0)
    }

    override fun onFinish() {
        if (fragment.isInvalid()) return
        // Set before retry() so the flag is already true when the reload runs.
        fragment.pendingThirdDialog = true
        fragment.retry()
    }
}

/** Ends the fly animations of the home page two seconds after they started. */
class StopFlightsRunnable(private val fragment: AnswerHomeFragment) : Runnable {
    override fun run() {
        if (!fragment.isInvalid()) fragment.stopAllAnims()
    }
}
