/*
 * Shows a dimmed popup as wide as the screen for editing one of three spoken battery tips, chosen
 * by voiceType. onCreate reads the saved text and thresholds from AppSettings, fills the edit box
 * and slider, and then wires the slider and buttons. For types 2 and 3, moving the slider rewrites
 * the tip. Saving stores the trimmed text under that type's key and reports the chosen percentage
 * through callback with an empty string. The confirm button reports -1 with the current text
 * instead. For type 1 the tipView section is hidden and only the text matters.
 */
package com.garrilix.cdxns.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.garrilix.cdxns.R
import com.garrilix.cdxns.databinding.DialogHomeSetBinding
import com.garrilix.common.app.AppHolder
import com.garrilix.common.utils.DimensionUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppSettings

/**
 * 首页功能浮窗编辑
 *
 */
@SuppressLint("ViewConstructor")
class HomeSetDialog(
    context: Activity,
    private val voiceType: Int,
    private val percent: Int,
    private val callback: (Int, String) -> Unit
) : CenterPopupView(context) {

    //进度条数值
    var progress = 0

    /**
     * This is the saved charge threshold for type 2, loaded in onCreate. A value of 0 means none
     * is saved, so percent is used instead.
     */
    var secondNum: Int = 0
    /**
     * This is the same as secondNum, for the usage tip of type 3.
     */
    var thirdNum: Int = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_set
    }

    override fun getMaxWidth(): Int {
        return DimensionUtils.getScreenWidth(AppHolder.app)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // The dialog window's attributes dim the area behind the popup to 70%.
        if (dialog != null) {
            val lp = dialog?.window?.attributes
            lp!!.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogHomeSetBinding>(popupImplView)
        // Both thresholds are read whatever voiceType is, but only the matching branch uses one.
        secondNum = AppSettings.getInt("second_num", 0)
        thirdNum = AppSettings.getInt("third_num", 0)
        if (binding != null) {
            binding.tipView.visibility = if (voiceType == 1) View.GONE else View.VISIBLE
            when (voiceType) {
                1 -> {
                    var tip: String? = AppSettings.getString("first_voice", "")
                    // A fixed full-charge tip is used when nothing or an empty string is saved.
                    if (tip.isNullOrEmpty()) {
                        tip = "电量已充满，请拔掉充电器"
                    }
                    binding.editText.setText(tip)
                    binding.editText.setSelection(tip.length)
                }
                2 -> {
                    var tip: String? = AppSettings.getString("second_voice", "")

                    // The default text uses the saved value when it is positive, otherwise
                    // percent. With secondNum 0 and percent 80, the slider starts at 80 and the
                    // label reads 80%.
                    val defaultTip =
                        if (secondNum > 0) "当前电量已充到$secondNum" else "当前电量已充到$percent%"
                    if (tip.isNullOrEmpty()) {
                        tip = defaultTip
                    }
                    binding.seekBar.progress = if (secondNum > 0) secondNum else percent
                    binding.percentText.text = "${if (secondNum > 0) secondNum else percent}%"
                    binding.editText.setText(tip)
                    binding.editText.setSelection(tip.length)
                }
                3 -> {
                    // This branch mirrors type 2, using the third_voice key and thirdNum.
                    var tip: String? = AppSettings.getString("third_voice", "")
                    val defaultTip =
                        if (thirdNum > 0) "当前电量已使用到$thirdNum" else "当前电量已使用到$percent%"
                    if (tip.isNullOrEmpty()) {
                        tip = defaultTip
                    }
                    binding.seekBar.progress = if (thirdNum > 0) thirdNum else percent
                    binding.percentText.text = "${if (thirdNum > 0) thirdNum else percent}%"
                    binding.editText.setText(tip)
                    binding.editText.setSelection(tip.length)
                }
            }
            // The listener is registered after the initial progress is set, so that setting does
            // not fire it and the saved tip stays in the edit box.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    newProgress: Int,
                    fromUser: Boolean
                ) {
                    progress = newProgress
                    // Progress 0 is raised to 1, so the value shown and reported is at least 1.
                    // Setting the bar to 1 calls this listener again with 1.
                    if (progress == 0) {
                        progress = 1
                        seekBar?.progress = 1
                    }
                    Log.e("zhangsan", "progress:$progress")
                    binding.percentText.text = "$progress%"
                    when (voiceType) {
                        2 -> {
                            // Moving the slider replaces any typed text with a generated tip. For
                            // example, 65 gives the charged-to-65% text.
                            binding.editText.setText("当前电量已充到$progress%")
                            binding.editText.setSelection(binding.editText.text.toString().length)
                        }
                        3 -> {
                            binding.editText.setText("当前电量已使用到$progress%")
                            binding.editText.setSelection(binding.editText.text.toString().length)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
            binding.closeButton.setOnClickListener {
                dismiss()
            }
            binding.saveButton.setOnClickListener {
                dismiss()
                val text = binding.editText.text.toString().trim()
                // Each type has its own key, so the three tips are kept apart; any other voiceType
                // saves nothing.
                when (voiceType) {
                    1 -> {
                        AppSettings.putString("first_voice", text)
                    }
                    2 -> {
                        AppSettings.putString("second_voice", text)
                    }
                    3 -> {
                        AppSettings.putString("third_voice", text)
                    }
                }
                // progress stays 0 until the slider moves, and then the bar's own value is used.
                // An untouched bar set to 80 therefore reports 80.
                this.progress = if (this.progress > 0) {
                    this.progress
                } else {
                    binding.seekBar.progress
                }
                callback.invoke(progress, "")
            }
            binding.confirmButton.setOnClickListener {
                //裁剪文本
                val text = binding.editText.text.toString().trim()
                // -1 marks a text-only result, and this button does not call dismiss().
                callback.invoke(-1, text)
            }
        }
    }

    override fun beforeShow() {
        super.beforeShow()
        val layoutParams = popupContentView.layoutParams
        // The content is stretched 100 pixels past the screen height, while getMaxWidth sets the
        // width to the screen width.
        layoutParams.height = DimensionUtils.getScreenHeight(AppHolder.app) + 100
        popupContentView.layoutParams = layoutParams
    }
}
