/*
 * Shows battery level, charging state and temperature, and speaks voice alerts the user has
 * configured. createObserver subscribes to the app-wide charging flag and temperature. Each
 * charging update rereads the level, refreshes the texts and the ring, and either starts a
 * repeating ring animation or cancels it. timerStarted and batteryTimer are shared by
 * updateBatteryState, startProgressTimer and onDestroyView. The speech engine is set up in
 * initView, before any alert can be spoken.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import androidx.lifecycle.lifecycleScope
import com.garrilix.cdxns.R
import com.garrilix.cdxns.databinding.FragmentToolMainHwBinding
import com.garrilix.cdxns.viewmodel.ToolMainViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.appContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.NumberFormatter
import unnamed.SpeechHelper
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper
import java.util.Timer
import java.util.TimerTask

class ToolHwMainFragment : BaseVmDbFragment<ToolMainViewModel, FragmentToolMainHwBinding>() {
    /**
     * Records that a timer start was tried in the current charging stretch, so repeated charging
     * updates do not start another. It is cleared on discharge, on a blocked start and when the
     * view is destroyed.
     */
    private var timerStarted = false
    private var batteryTimer: Timer? = null

    override fun layoutId(): Int {
        return R.layout.fragment_tool_main_hw
    }

    private fun setupPlaceholder() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarTransparent(activity)
        StatusBarHelper.setDarkStatusBarText(activity)
        TranslucentLayoutHelper.setTopInset(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(activity))

        // The iFlytek utility is created before SpeechHelper.init and before the observers are
        // registered, so it exists before any speak call.
        SpeechUtility.createUtility(AppHolder.app, "appid=YOUR_IFLYTEK_APP_ID")
        SpeechHelper.init(activity)
        setupPlaceholder()
    }

    override fun createObserver() {
        // Each charging-flag emission drives updateBatteryState, which reads the battery level
        // itself rather than receiving it.
        getAppViewModel().isCharging.observeInFragment(this) { charging ->
            updateBatteryState(charging)
        }
        getAppViewModel().temperature.observeInFragment(this) { temperature ->
            updateTemperature(temperature)
        }
    }

    override fun initData() {
        mDatabind.clickHandler = ChargeStateProxy()
    }

    private fun updateBatteryState(charging: Boolean) {
        val level = BatteryUtils.getBatteryLevel(appContext)
        mDatabind.powerNumberTv.text = level.toString()
        mDatabind.centerLayout.chargeStateTv.text = if (charging) "充电中" else "放电中"
        mDatabind.circleProgress.setProgress(level)

        if (charging) {
            if (!timerStarted) {
                timerStarted = true
                startProgressTimer(level)
            }
            // A saved value of 0 (the default) turns this alert off, because of the secondNum > 0
            // check below.
            val secondNum = AppSettings.getInt("second_num", 0)
            // Full charge is tested first, so a second_num of 100 plays the full-charge alert.
            // With second_num 80, level 80, switch_second on and no saved text, it speaks
            // "当前电量已充到80%".
            if (level == 100) {
                // An early return exits the whole method. This is only safe because nothing
                // follows the alert logic.
                if (!AppSettings.getBoolean("switch_first", false)) return
                val msg = AppSettings.getString("first_voice", "")
                val toSpeak = if (TextUtils.isEmpty(msg)) "电量已充满，请拔掉充电器" else msg
                SpeechHelper.speak(toSpeak, "xiaoyan", speechListener, true)//开始播放
                Log.e("jdoe", "播报充满语音")
            } else if (secondNum > 0 && level == secondNum) {
                if (!AppSettings.getBoolean("switch_second", false)) return
                val msg = AppSettings.getString("second_voice", "")
                val toSpeak = if (TextUtils.isEmpty(msg)) "当前电量已充到$secondNum%" else msg
                SpeechHelper.speak(toSpeak, "xiaoyan", speechListener, true)//开始播放
            }
        } else {
            // Clearing the flag and the timer lets the next charging update start a fresh
            // animation.
            timerStarted = false
            batteryTimer?.cancel()
            batteryTimer = null
            val thirdNum = AppSettings.getInt("third_num", 0)
            // With third_num 20, the alert plays when a discharging update reads exactly 20. A
            // level that skips past 20 between updates triggers nothing.
            if (thirdNum > 0 && level == thirdNum) {
                if (!AppSettings.getBoolean("switch_third", false)) return
                Log.e("jdoe", "播报放电语音")
                val msg = AppSettings.getString("third_voice", "")
                val toSpeak = if (TextUtils.isEmpty(msg)) "当前电量已使用到$thirdNum%" else msg
                SpeechHelper.speak(toSpeak, "xiaoyan", speechListener, true)//开始播放
            }
        }
    }

    private fun updateTemperature(temperature: Int) {
        // The value is in tenths of a degree: 365 becomes 36.5 before NumberFormatter.format, then
        // "°C" is appended.
        mDatabind.centerLayout.temperatureTv.text = NumberFormatter.format(temperature * 0.1f).toString() + "°C"
    }

    /**
     * The progress is captured once. The ring animates to that same level over 2000 ms, every 2500
     * ms, starting at once, until the timer is cancelled. Later level changes do not reach it.
     */
    private fun startProgressTimer(progress: Int) {
        try {
            if (batteryTimer == null) {
                // A blocked start clears the flag so the next charging update retries.
                if (!ClickUtils.canClick()) {
                    // Not started, so the next charging update tries again.
                    timerStarted = false
                    return
                }
                batteryTimer = Timer()
                batteryTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own thread, so the animation is posted to
                        // the UI thread. Nothing runs once the fragment has no activity.
                        activity?.runOnUiThread { mDatabind.circleProgress.animateProgress(progress, 2000) }
                    }
                }, 0, 2500)
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        // The ring's timer ends with the view; the next view's first charging update starts it again.
        timerStarted = false
        batteryTimer?.cancel()
        batteryTimer = null
        super.onDestroyView()
    }

    /**
     * Only progress and completion are handled. A completion with an error shows a toast and
     * schedules a delayed stop.
     */
    private val speechListener: SynthesizerListener = object : SynthesizerListener {
        override fun onSpeakBegin() {}
        override fun onSpeakPaused() {}
        override fun onSpeakResumed() {}
        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            Log.d("onSpeakProgress", "onSpeakProgress: $percent")
        }

        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
        override fun onCompleted(error: SpeechError?) {
            if (error != null) {
                Log.d("onSpeakProgress", "onSpeakProgress: " + error.errorCode)
                ToastUtils.showToast("播放失败")
                stopIFlySpeaking()
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
    }

    private fun stopIFlySpeaking() {
        // The coroutine waits 800 ms and stops speech only if the page is no longer visible. Being
        // in lifecycleScope, it is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            delay(800)
            if (!isPageVisible()) {
                SpeechHelper.stop()
            }
        }
    }

    inner class ChargeStateProxy {
        fun setDefaultPower() {
            // Invoked from the layout through clickHandler. It sets the shared defaultPower to 1
            // on the app-wide view model.
            getAppViewModel().defaultPower.value = 1
        }
    }
}
