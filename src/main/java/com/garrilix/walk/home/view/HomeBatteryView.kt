/*
 * Inflates the battery layout into this LinearLayout and, on each refreshBattery call while
 * attached, reads the level and charging state from BatteryUtils. It then updates the wave view,
 * the bottom image or Lottie animation, the level text and the hint text. Attaching to a window
 * triggers one refresh by itself, and callers must call refreshBattery again to follow later
 * changes. While charging, the wave and the bottom animation run; otherwise both stop, the wave
 * shows the clamped level as progress, and a static full or not-full image appears. The wave
 * colors come from three level bands whatever the charging state.
 */
package com.garrilix.walk.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.garrilix.walk.R
import com.garrilix.common.utils.BatteryUtils
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * 新首页电池信息展示 view
 */
class HomeBatteryView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * 当前 View 的根布局
     */
    var mRootView: View =
        LayoutInflater.from(context).inflate(R.layout.home_battery_view_layout, this, false)
        /**
         * Inflated with attachToRoot false, so init has to add it explicitly; the private setter
         * keeps the reference fixed after construction.
         */
        private set

    /**
     * 电池底部图片
     */
    private val batteryBottomImage: ImageView

    /**
     * 电池底部图片 Ani
     */
    private val bottomAnimationView : LottieAnimationView

    /**
     * 电池主体 view (显示波形).
     */
    private val progressView : WaveProgressView

    /**
     * 电池的电量.
     */
    private val levelText : TextView

    /**
     * 电池的状态提示信息 (检测充电功能和可用电用)
     */
    private val statusHintText : TextView

    init {
        // The inflated layout is not yet in this view's hierarchy until it is added here.
        addView(mRootView)
        batteryBottomImage = mRootView.findViewById(R.id.batteryBottomIv)
        bottomAnimationView = mRootView.findViewById(R.id.batteryBottomAnimationView)
        progressView = mRootView.findViewById(R.id.batteryProgressView)
        levelText = mRootView.findViewById(R.id.batteryLevelTv)
        statusHintText = mRootView.findViewById(R.id.batteryStatusHintTv)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calls made before attachment return early, so this refresh is what first fills the view.
        refreshBattery()
    }

    /**
     * Hands the listener straight to the wave view; when it runs is decided by WaveProgressView.
     */
    fun setWaveAnimatorReplaceListener(listener : Runnable) {
        progressView.setAnimatorReplaceListener(listener)
    }

    /**
     * 需要外部调用来更新电池状态.
     */
    fun refreshBattery () {
        // Calls while detached do nothing; onAttachedToWindow catches up on the next attach.
        if(!isAttachedToWindow) {
            return
        }
        // Clamps the reported level into 1..100, so 0 or -1 become 1 and 120 becomes 100; the text
        // and progress never show 0 or more than 100.
        val level = BatteryUtils.getLevel(context).run {
            var level = this
            if(level <= 0) level = 1
            if(level > 100) level = 100
            level
        }
        val isCharge = BatteryUtils.isCharging(context)
        if(isCharge) {
            batteryBottomImage.invisible()
            bottomAnimationView.visible()
            // Deferred to a later message-loop turn; the check inside keeps repeated refreshes
            // from restarting a running animation.
            bottomAnimationView.post(Runnable {
                if(bottomAnimationView.isAnimating() == false) {
                    bottomAnimationView.playAnimation()
                }
            })
            // Starts the wave only when it is not already running, so frequent refreshes don't
            // restart it.
            if(progressView.isAnimating() == false) {
                progressView.startWave()
            }
        } else {
            // Only a clamped level of exactly 100 picks the full image.
            if(level >= 100) {
                batteryBottomImage.setImageResource(R.mipmap.home_view_pic_battery_full)
            } else {
                batteryBottomImage.setImageResource(R.mipmap.home_view_pic_battery_no_full)
            }
            batteryBottomImage.visible()
            bottomAnimationView.gone()
            progressView.stopWave()
            progressView.setProgress(level)
        }
        // The bands are above 25, 16 to 25, and 15 or below; for example level 20 takes the middle
        // pair and level 15 the last.
        if(level > 25) {
            progressView.setWaveColors(Color.parseColor("#79FD9C"), Color.parseColor("#43DD44"))
        } else if(level > 15){
            progressView.setWaveColors(Color.parseColor("#FEDC5E"), Color.parseColor("#FFA41C"))
        } else {
            progressView.setWaveColors(Color.parseColor("#FD805F"), Color.parseColor("#F43E1F"))
        }
        levelText.text = "$level"
        statusHintText.text = if(isCharge) "正在充电" else "可用电量"
    }


}
