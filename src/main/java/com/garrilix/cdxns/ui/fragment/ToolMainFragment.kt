/*
 * Shows battery level, charge state, voltage and temperature from the shared appViewModel, and
 * speaks voice alerts when the level reaches set thresholds. The chargingState observer drives
 * most of it: it updates the ring, starts a repeating Timer that re-animates the ring while
 * charging, and picks one of three spoken messages. initView sets up the speech engine and shows
 * the saved settings on the three switches. Their listeners write on/off flags and open
 * HomeSetDialog, whose callback stores thresholds or previews text. AppSettings keys such as
 * second_num and switch_first are the state shared by the dialog callback, the switches and the
 * observer.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import com.garrilix.cdxns.R
import com.garrilix.cdxns.ui.dialog.HomeSetDialog
import com.garrilix.cdxns.viewmodel.ToolMainViewModel
import com.garrilix.cdxns.widget.SwitchButtonLayout
import com.garrilix.cdxns.databinding.FragmentToolMainBinding
import com.garrilix.common.app.AppHolder
import com.garrilix.common.app.appViewModel
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.lxj.xpopup.XPopup
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.appContext
import unnamed.AppSettings
import unnamed.NumberFormatter
import unnamed.SpeechHelper
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper

class ToolMainFragment : BaseVmDbFragment<ToolMainViewModel, FragmentToolMainBinding>() {

    /**
     * Guards startProgressTimer so only the first charging update of a charging period tries to
     * start the timer; it is cleared when discharging, in onDestroyView, or when the click
     * throttle refuses.
     */
    private var timerStarted = false
    /**
     * Non-null while polling runs; its TimerTask executes on the Timer's own background thread.
     */
    private var progressTimer: Timer? = null

    override fun createObserver() {
        // Each update reads the level again from BatteryUtils instead of the LiveData, so the
        // text, the ring and the threshold checks all use the same value.
        appViewModel.chargingState.observeInFragment(this) { isCharging ->
            val level = BatteryUtils.getBatteryLevel(appContext)


            mDatabind.powerNumberTv.text = level.toString()
            mDatabind.centerLayout.chargingStateTv.text = if (isCharging) "充电中" else "放电中"

            mDatabind.circleProgress.setProgress(level)
            if (isCharging) {
                if (!timerStarted) {
                    timerStarted = true
                    startProgressTimer(level)
                }
                // 充电时的统一逻辑
                val secondNum = AppSettings.getInt("second_num", 0)
                // 触发条件：充满100时，或者达到第二个设置的有效百分比时，根据各自开关状态播报
                if (level == 100) {
                    // The full-charge case is checked first, so a second_num of 100 only ever gets
                    // the full-charge message; with switch_first off the lambda returns and
                    // nothing else in this update runs.
                    val switchFirst = AppSettings.getBoolean("switch_first", false)
                    if (!switchFirst) return@observeInFragment
                    val firstVoice = AppSettings.getString("first_voice", "")
                    // Speaks on every observer call while the level is 100 and the switch is on,
                    // so repeated updates at 100 repeat the message.
                    SpeechHelper.speak(
                        text = if (TextUtils.isEmpty(firstVoice)) "电量已充满，请拔掉充电器" else firstVoice,
                        voiceName = "xiaoyan",
                        listener = speechListener,
                        forceSpeak = true
                    )
                    Log.e("BatteryVoice", "播报充满语音")
                } else if (secondNum > 0 && level == secondNum) {
                    val switchSecond = AppSettings.getBoolean("switch_second", false)
                    if (!switchSecond) return@observeInFragment
                    // 二级语音
                    val secondVoice = AppSettings.getString("second_voice", "")
                    SpeechHelper.speak(
                        text = if (TextUtils.isEmpty(secondVoice)) "当前电量已充到${secondNum}%" else secondVoice,
                        voiceName = "xiaoyan",
                        listener = speechListener,
                        forceSpeak = true
                    )
                }
            } else {
                // 非充电状态：重置计时器状态，为下次充电做准备
                timerStarted = false
                // A cancelled java.util.Timer cannot be scheduled again, so the reference is
                // dropped and startProgressTimer creates a new one next time.
                progressTimer?.cancel()
                progressTimer = null
                // A third_num of 0 turns off the discharge alert, though the switch labels show 20
                // as the default.
                val thirdNum = AppSettings.getInt("third_num", 0)
                // 三级语音用于放电阈值
                if (thirdNum > 0 && level == thirdNum) {
                    val switchThird = AppSettings.getBoolean("switch_third", false)
                    if (!switchThird) return@observeInFragment
                    Log.e("BatteryVoice", "播报放电语音")
                    val thirdVoice = AppSettings.getString("third_voice", "")
                    SpeechHelper.speak(
                        text = if (TextUtils.isEmpty(thirdVoice)) "当前电量已使用到${thirdNum}%" else thirdVoice,
                        voiceName = "xiaoyan",
                        listener = speechListener,
                        forceSpeak = true
                    )
                }

            }
        }
        // A raw value of 4200 becomes 4.2f before NumberFormatter formats it and V is appended.
        appViewModel.voltage.observeInFragment(this) { rawVoltage ->
            val voltage = rawVoltage * 1.0f / 1000
            mDatabind.centerLayout.voltageTv.text = "${NumberFormatter.format(voltage)}V"
        }

        // Scaled by 0.1, so a raw 325 passes 32.5f to NumberFormatter.
        appViewModel.temperature.observeInFragment(this) { temperature ->
            mDatabind.centerLayout.temperatureTv.text =
                "${NumberFormatter.format(temperature * 0.1f)}°C"
        }
    }

    /**
     * batteryLevel is captured once, so every tick, every 2500 ms, animates over 2000 ms to the
     * level seen when the timer started, until the timer is cancelled.
     */
    private fun startProgressTimer(batteryLevel: Int) {
        try {

            // Only one timer runs at a time. While progressTimer is non-null, repeated calls do
            // nothing.
            if (progressTimer == null) {
                // The shared ClickUtils throttle also gates timer creation, so a fast second call
                // may be refused here.
                if (!ClickUtils.isClickAllowed()) {
                    // Not started, so the next charging update tries again.
                    timerStarted = false
                    return
                }
                progressTimer = Timer()
                progressTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        // The TimerTask runs off the main thread, so the view update is posted to
                        // the UI thread; once the fragment is detached, activity is null and the
                        // tick does nothing.
                        activity?.runOnUiThread {
                            mDatabind.circleProgress.animateProgress(batteryLevel, 2000)
                        }
                    }

                }, 0, 2500)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Creates the iFlytek utility before SpeechHelper.initialize, so the engine is set up before
     * the helper uses it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 状态栏设置
        StatusBarHelper.setStatusBarTransparent(activity)
        StatusBarHelper.setStatusBarDarkText(activity)

        // 应用状态栏高度到自适应布局
        TranslucentLayoutHelper.applyStatusBarHeight(
            mDatabind.flTranslucent, 
            StatusBarHelper.getStatusBarHeight(activity)
        )

        // 初始化讯飞语音组件
        SpeechUtility.createUtility(AppHolder.app, "appid=YOUR_IFLYTEK_APP_ID")
        // 初始化语音合成管理器
        SpeechHelper.initialize(activity)

        setupSwitchListeners()
        // Saved thresholds of 0 mean none is set; the labels then show 80 and 20, the same
        // percents the type 2 and 3 dialogs are opened with.
        val secondNum = AppSettings.getInt("second_num", 0)
        val thirdNum = AppSettings.getInt("third_num", 0)
        mDatabind.bottomLayout.secondSwitch.setBottomText("语音播报设置（当前设置电量${if (secondNum > 0) secondNum else 80}%）")
        mDatabind.bottomLayout.thirdSwitch.setBottomText("语音播报设置（当前设置电量${if (thirdNum > 0) thirdNum else 20}%）")
        restoreVoiceTexts(secondNum, thirdNum)
        mDatabind.bottomLayout.firstSwitch.setChecked(AppSettings.getBoolean("switch_first", false))
        mDatabind.bottomLayout.secondSwitch.setChecked(AppSettings.getBoolean("switch_second", false))
        mDatabind.bottomLayout.thirdSwitch.setChecked(AppSettings.getBoolean("switch_third", false))
    }

    /**
     * 恢复三个项目当前已保存的标签文字
     */
    private fun restoreVoiceTexts(secondNum: Int, thirdNum: Int) {
        // 第一个开关：电量充满提醒
        val firstVoiceStr = AppSettings.getString("first_voice", "")
        // Each label shows the saved custom text, or the default sentence the observer would
        // speak, so the switch shows what will be announced.
        mDatabind.bottomLayout.firstSwitch.setCenterText(
            if (TextUtils.isEmpty(firstVoiceStr)) "电量已充满，请拔掉充电器" else firstVoiceStr
        )
        // 第二个开关：充电语音提醒
        val secondVoiceStr = AppSettings.getString("second_voice", "")
        mDatabind.bottomLayout.secondSwitch.setCenterText(
            if (TextUtils.isEmpty(secondVoiceStr)) "当前电量已充到${if (secondNum == 0) 80 else secondNum}%" else secondVoiceStr
        )
        // 第三个开关：放电语音提醒
        val thirdVoiceStr = AppSettings.getString("third_voice", "")
        mDatabind.bottomLayout.thirdSwitch.setCenterText(
            if (TextUtils.isEmpty(thirdVoiceStr)) "当前电量已使用到${if (thirdNum == 0) 20 else thirdNum}%" else thirdVoiceStr
        )
    }
    
    /**
     * Each switch writes its own AppSettings flag, which the charging observer reads again on
     * every update, so a toggle takes effect at the next battery event. The buttons open the
     * dialog with type 1, 2 or 3 and a default percent.
     */
    private fun setupSwitchListeners() {
        mDatabind.bottomLayout.firstSwitch.setOnButtonSwitchChangeListener(object : SwitchButtonLayout.OnButtonSwitchChangeListener {
            override fun onSwitchChanged(isChecked: Boolean) {
                AppSettings.putBoolean("switch_first", isChecked)
            }
            
            override fun onButtonClicked() {
                openHomeSetDialog( 1, 100)
            }
        })
        mDatabind.bottomLayout.secondSwitch.setOnButtonSwitchChangeListener(object : SwitchButtonLayout.OnButtonSwitchChangeListener {
            override fun onSwitchChanged(isChecked: Boolean) {
                AppSettings.putBoolean("switch_second", isChecked)
            }
            
            override fun onButtonClicked() {
                openHomeSetDialog(2, 80)
            }
        })
        mDatabind.bottomLayout.thirdSwitch.setOnButtonSwitchChangeListener(object : SwitchButtonLayout.OnButtonSwitchChangeListener {
            override fun onSwitchChanged(isChecked: Boolean) {
                AppSettings.putBoolean("switch_third", isChecked)
            }
            
            override fun onButtonClicked() {
                openHomeSetDialog(3, 20)
            }
        })
    }

    /**
     * XPopup with touch-outside and back dismissal turned off, so only the dialog itself can close
     * it.
     */
    private fun openHomeSetDialog( type: Int, percent: Int) {

            val activity = activity ?: return
            val builder = XPopup.Builder(activity)
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            // Any flag other than -1 is the new threshold for types 2 and 3: type 2 with flag 75
            // saves second_num 75, so the observer then speaks at exactly 75% while charging.
            val dialog = HomeSetDialog(activity, type, percent) { flag, text ->
                // flag 为 -1 时直接播报传入的文本，否则按类型保存并刷新设置
                if (flag == -1) {
                    SpeechHelper.speak(
                        text = text,
                        voiceName = "xiaoyan",
                        listener = speechListener,
                        forceSpeak = true
                    )
                } else {
                    when(type) {
                        1 -> {
                            // Type 1 stores no number; it only reads first_voice again, so the
                            // label shows what that key holds now, or the default.
                            val firstVoiceStr = AppSettings.getString("first_voice", "")
                            mDatabind.bottomLayout.firstSwitch.setCenterText(
                                if (TextUtils.isEmpty(firstVoiceStr)) "电量已充满，请拔掉充电器" else firstVoiceStr
                            )
                        }
                        2 -> {
                            AppSettings.putInt("second_num", flag)
                            mDatabind.bottomLayout.secondSwitch.setBottomText(
                                "语音播报设置（当前设置电量${flag}%）"
                            )
                            val textNew = AppSettings.getString("second_voice", "")
                            // With flag 0 the bottom text shows 0% while this center text falls
                            // back to 80.
                            mDatabind.bottomLayout.secondSwitch.setCenterText(
                                if (TextUtils.isEmpty(textNew)) "当前电量已充到${if (flag == 0) 80 else flag}%" else textNew
                            )
                        }
                        3 -> {
                            AppSettings.putInt("third_num", flag)
                            mDatabind.bottomLayout.thirdSwitch.setBottomText(
                                "语音播报设置（当前设置电量${flag}%）"
                            )
                            val textNew = AppSettings.getString("third_voice", "")
                            mDatabind.bottomLayout.thirdSwitch.setCenterText(
                                if (TextUtils.isEmpty(textNew)) "当前电量已使用到${if (flag == 0) 20 else flag}%" else textNew
                            )
                        }
                    }
                }
            }

            // asCustom applies the builder's dismiss settings to the dialog before it is shown.
            builder.asCustom(dialog)
            dialog.show()

    }

    override fun onDestroyView() {
        // The polling ends with the view; the next view's first charging update starts it again.
        timerStarted = false
        progressTimer?.cancel()
        progressTimer = null
        super.onDestroyView()
    }

    override fun layoutId() = R.layout.fragment_tool_main

    // 语音合成监听器
    private val speechListener = object : SynthesizerListener {
        override fun onSpeakBegin() {}
        
        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
        
        override fun onSpeakPaused() {}
        
        override fun onSpeakResumed() {}
        
        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            Log.d("onSpeakProgress", "onSpeakProgress: $percent")
        }
        // Only failures react: a null error means synthesis finished and is ignored, while an
        // error shows a toast and schedules a delayed stop.
        override fun onCompleted(error: SpeechError?) {
            if (error != null) {
                Log.d("onSpeakProgress", "onSpeakProgress: ${error.errorCode}")
                ToastUtils.show("播放失败")
                stopIFlySpeaking()
            }
        }
        
        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
    }
    /**
     * 延迟 800ms 后停止科大讯飞语音合成
     */
    private fun stopIFlySpeaking() {
        // lifecycleScope cancels this coroutine if the fragment is destroyed within the 800 ms,
        // and then no stop call is made.
        lifecycleScope.launch {
            delay(800)

            // 检查是否还在播放
            if (!SpeechHelper.isSpeaking()) {
                // stop runs only when the helper reports it is no longer speaking, so speech that
                // is still playing after the delay is left to run.
                SpeechHelper.stop()
            }
        }
    }

}
