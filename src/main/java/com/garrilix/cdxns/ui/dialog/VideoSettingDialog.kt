/*
 * Shows a centered popup where the user picks a video play duration with a seek bar and toggles
 * loop, sound and battery options. The seek bar listener keeps playTime and the duration label in
 * step, while each toggle only flips its TextView's selected state. Nothing is stored until the
 * confirm button runs saveSettings, which writes all four values to AppSettings, calls onConfirm
 * and closes the dialog.
 */
package com.garrilix.cdxns.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.hjq.shape.view.ShapeTextView
import com.garrilix.cdxns.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ActionCallback
import unnamed.AppSettings
import unnamed.ImageLoader

@SuppressLint("ViewConstructor")
class VideoSettingDialog(context: Context, private val onConfirm: ActionCallback<Unit>) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_setting
    }

    /**
     * Seconds value that gets saved. It stays 10 if the seek bar is never moved, because only
     * onProgressChanged updates it.
     */
    private var playTime = 10

    override fun onCreate() {
        super.onCreate()

        val bgImage: AppCompatImageView = findViewById(R.id.ivBg)
        val playTimeTextView: TextView = findViewById(R.id.tvTime)
        val loopTextView: TextView = findViewById(R.id.tvSwitchLoop)
        val soundTextView: TextView = findViewById(R.id.tvSwitchSound)
        val batteryTextView: TextView = findViewById(R.id.tvSwitchBattery)

        val seekBar: SeekBar = findViewById(R.id.seekBar)
        // Battery starts selected each time the dialog is created, while loop and sound keep
        // whatever selected state the layout gives them.
        batteryTextView.isSelected = true
        ImageLoader.load(context, R.drawable.bg_xzls, bgImage, 20f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 to 3 maps to a floor of 10 seconds and higher values map to three
                // seconds per step. For example, progress 4 gives 12 and progress 21 gives 63.
                playTime = if (progress in 0..3) {
                    10
                } else {
                    progress * 3
                }

                // Exactly 60 stays in the seconds-only form. 63 splits into minute 1 and second 63
                // - 60 = 3.
                if(playTime > 60) {
                    val minute = playTime / 60
                    val second = playTime - (minute * 60)
                    playTimeTextView.text = "${minute}分${second}秒"
                } else {
                    playTimeTextView.text = "${playTime}秒"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        loopTextView.setOnClickListener { toggleLoop(loopTextView, it) }
        soundTextView.setOnClickListener { toggleSound(soundTextView, it) }
        batteryTextView.setOnClickListener { toggleBattery(batteryTextView, it) }

        val confirmButton: ShapeTextView = findViewById(R.id.tvConfirm)
        confirmButton.setOnClickListener { saveSettings(loopTextView,soundTextView,batteryTextView,it) }
    }

    private fun toggleLoop(loopTextView: TextView, view: View) {
        loopTextView.isSelected = !loopTextView.isSelected
    }

    private fun toggleSound(soundTextView: TextView, view: View) {
        soundTextView.isSelected = !soundTextView.isSelected
    }

    private fun toggleBattery(batteryTextView: TextView, view: View) {
        batteryTextView.isSelected = !batteryTextView.isSelected
    }

    private fun saveSettings(loopTextView: TextView, soundTextView: TextView, batteryTextView: TextView, view: View) {
        // Each toggle's selected state is what gets stored, so the TextViews serve as the
        // checkboxes. All four values are written before onConfirm is invoked and the dialog is
        // dismissed.
        AppSettings.putInt("VIDEO_PLAY_TIME", playTime)
        AppSettings.putBoolean("IS_SHOW_VIDEO_LOOP", loopTextView.isSelected)
        AppSettings.putBoolean("IS_SHOW_VIDEO_SOUND", soundTextView.isSelected)
        AppSettings.putBoolean("IS_SHOW_VIDEO_BATTERY", batteryTextView.isSelected)
        onConfirm.invoke()
        dismiss()
    }
}
