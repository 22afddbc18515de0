/*
 * Shows the device battery as a card: a BatteryProgressView bar, a percentage, an estimated time,
 * and either a charging panel with Lottie animations or a panel with a reward button.
 * updateBatteryUI does the work: it reads the level and charging state from BatteryUtils, switches
 * the two panels, and sets texts, colors and backgrounds. It then either drives the bar's endless
 * fill animation or sets the bar to the level. Taps post EventTaskClick events to the default
 * EventBus instead of acting here. The update runs once at construction with status 0, and
 * attaching to a window restarts the Lottie animations while charging.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.walk.R;
import com.garrilix.walk.home.presenter.NewHomeStepPresenter;
import com.garrilix.common.utils.BatteryUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.WalkConfig;

/**
 * 充电效果
 */
public class BatteryView extends LinearLayout {

    private View layoutView;
    private BatteryProgressView powerView;
    private TextView currentPowerText;
    private LottieAnimationView chargingRunAnimation;
    private TextView batteryPercentageText;
    private LinearLayout chargeLayout, unchargeLayout;
    private TextView chargeTextView;
    private LottieAnimationView scanAnimation;
    private Context context;
    private RotateAnimation rotateAnimation;
    /**
     * Written by the setter and by updateBatteryUI, which forces it to 2 while charging; in this
     * class it is otherwise only logged.
     */
    private int batteryStatus;
    private RelativeLayout rewardGoldLayout;
    private View unchargeView;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With a null context every child field stays null, and the guard at the top of
        // updateBatteryUI then makes it a no-op.
        if (context == null) return;
        this.context = context;
        // Because attachToRoot is true, the inflated content is added under this layout and the
        // returned view is this layout itself.
        layoutView = LayoutInflater.from(context).inflate(R.layout.battery_view_layout, this,
                true);
        if (layoutView == null) return;
        rewardGoldLayout = layoutView.findViewById(R.id.battery_bg_lay);
        chargingRunAnimation = layoutView.findViewById(R.id.charging_run);
        powerView = layoutView.findViewById(R.id.powerView);
        currentPowerText = layoutView.findViewById(R.id.currentPowerText);
        batteryPercentageText = layoutView.findViewById(R.id.battery_percentage_tv);
        chargeTextView = layoutView.findViewById(R.id.chargeTextTv);
        scanAnimation = layoutView.findViewById(R.id.ll_anmation_scan);
        chargeLayout = layoutView.findViewById(R.id.chargeLay);
        unchargeLayout = layoutView.findViewById(R.id.unchargeLay);
        unchargeView = layoutView.findViewById(R.id.unchargeView);
        // Initial fill colors. updateBatteryUI replaces them by battery level whenever the device
        // is not charging.
        powerView.setGradientColors(
                Color.parseColor("#03DE7C"),
                Color.parseColor("#1CE9B2")
        );
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator()); // Set the animation to linear interpolator
        rotateAnimation.setDuration(800); // Set the duration of one complete rotation to 800 milliseconds
        rotateAnimation.setRepeatCount(Animation.INFINITE); // Set the animation to repeat indefinitely
        rotateAnimation.setFillAfter(true); // Ensure the animation's final state is shown after it ends
        rotateAnimation.setStartOffset(10); // Introduce a short delay before the animation starts
        // Fills the card once at creation, so it shows real values before any caller updates it.
        updateBatteryUI(0);
        //一键省电
        chargeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the tag as written for a subscriber to handle; this view keeps no state
                // about the click.
                EventBus.getDefault().post(new EventTaskClick("yjsd"));
            }
        });
        unchargeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventTaskClick("power_reward_btn"));
            }
        });
        // Lets children such as the animations draw outside this layout's bounds.
        setClipChildren(false);
    }

    public View getRewardGoldLay() {
        return rewardGoldLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the scan and run animations when the view is attached while the device is
        // charging; texts and panels stay as last set.
        if (BatteryUtils.isCharging(context)) {
            startChargingAnimation();
        }
    }

    /**
     * Only stores the value and redraws nothing. The next updateBatteryUI call overwrites it with
     * its own argument.
     */
    public void setBatteryStatus(int status) {
        this.batteryStatus = status;
    }

    public void updateBatteryUI(int status) {
        // If any of these children is missing, the whole update does nothing.
        if (context == null || powerView == null || currentPowerText == null || batteryPercentageText == null || chargingRunAnimation == null || chargeTextView == null || chargeLayout == null) {
            return;
        }
        batteryStatus = status;
        int leftBattery = BatteryUtils.getBatteryLevel(context);
        Logger.d("BatteryView", "updateBatteryUI  level = " + leftBattery + " BatteryStatus = " + batteryStatus);
        // 根据上下文环境(context)获取当前设备是否在充电
        boolean isCharging = BatteryUtils.isCharging(context);
        // The text shows the raw level; the later clamping to 1..100 applies only to the bar, and
        // only when the device is not charging.
        batteryPercentageText.setText(leftBattery + "%");
        if (isCharging) {
            chargeLayout.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden panel's space, so both states share one
            // layout size.
            unchargeLayout.setVisibility(INVISIBLE);
            currentPowerText.setVisibility(GONE);
            batteryPercentageText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery_charge, 0, 0, 0);
            batteryPercentageText.setTextColor(Color.parseColor("#008140"));
            chargeTextView.setEnabled(false);
            chargeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            chargeTextView.setTextColor(Color.parseColor("#56685B"));
            chargeTextView.setText("充电赚金币中...");
            chargeLayout.setBackgroundResource(R.drawable.bg_3da97c_radius_30);
            // While charging, the stored status is 2 whatever value was passed in.
            batteryStatus = 2;
            currentPowerText.setText(computeChargingRemainingTime());
        } else {
            batteryPercentageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            batteryPercentageText.setTextColor(context.getColor(R.color.textColor33));
            currentPowerText.setVisibility(VISIBLE);
            chargeTextView.setEnabled(true);
            chargeTextView.setTextColor(Color.WHITE);
            chargeTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_battery_charge, 0, 0, 0);
            chargeTextView.setText("一键省电");
            stopChargingAnimation();
            chargeLayout.setBackgroundResource(R.drawable.bg_1ce9b2_radius_30_g);
            currentPowerText.setText(computeUsedRemainingTime());

            // Keeps the bar input within 1 to 100, so a level of 0 or less still draws a sliver at
            // 1.
            if (leftBattery > 100) {
                leftBattery = 100;
            }
            if (leftBattery <= 0) {
                leftBattery = 1;
            }
            // Without this, the bar's animator would keep overwriting the level with its own sweep
            // values.
            powerView.stopAnimating();   // 在设置进度前停止任何进行中的动画

            // Levels of 20 and below switch to the second color pair; the bar rebuilds its shader
            // only when the pair differs from the one it last drew.
            if (leftBattery <= 20)
                powerView.setGradientColors(
                        Color.parseColor("#D63810"),
                        Color.parseColor("#FF8975")
                );
            else
                powerView.setGradientColors(
                        Color.parseColor("#03DE7C"),
                        Color.parseColor("#1CE9B2")
                );
            powerView.setProgress(leftBattery);
        }

        if (isCharging) {
            // Here leftBattery is the unclamped level. At 100 or more the bar stops and jumps to
            // full; below that the sweep runs, and startAnimating ignores repeat calls, so
            // repeated updates do not restart it.
            if (leftBattery >= 100) {
                powerView.completeAnimation();  // 充满时完成动画，跳转到100%
            } else {
                powerView.startAnimating();     // 未充满时继续动画
            }
        }

        if (!isCharging) {
            chargeLayout.setVisibility(INVISIBLE);
            unchargeLayout.setVisibility(VISIBLE);
            // Four backgrounds for the uncharged panel, chosen by the config flag and by whether
            // reward gold is pending.
            if (WalkConfig.getInstance().isCd_reward_ad()) {
                if (NewHomeStepPresenter.hasRewardGold())
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_reward);
                else unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se);
            } else {
                if (NewHomeStepPresenter.hasRewardGold())
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_reward_b);
                else unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_b);
            }
        }
        // One of the two runs on every update, so the Lottie state follows the latest charging
        // reading.
        if (isCharging){
            startChargingAnimation();
        }else {
            stopChargingAnimation();
        }
    }

    /**
     * 剩余充电时间：(满电量 - 当前电量) * 1.5 分钟
     */
    private String computeChargingRemainingTime() {
        // The estimate is (full - level) × 1.5 minutes, split into whole hours and the remaining
        // minutes.
        StringBuilder remainingTimeBuilder = new StringBuilder();
        if (context == null) {
            return remainingTimeBuilder.append(0).append("分钟").toString();
        }
        // 满电量
        int fullBattery = BatteryUtils.getFullBattery(context);
        // 待充电量
        int leftBattery = fullBattery - BatteryUtils.getBatteryLevel(context);

        // Example: full 100 and level 40 give 90.0, so hour = floor(90 / 60) = 1 and minute = 90 %
        // 60 = 30, giving 1小时30分钟. The cast happens before %, so 61 × 1.5 = 91.5 becomes 91, and
        // 91 % 60 gives 31.
        double leftBatteryF = Double.valueOf(leftBattery * 1.5);
        double leftBatteryD = Math.floor(leftBatteryF / 60.0);

        // 整小时
        int hour = (int) leftBatteryD;
        // 余分钟
        int minute = (int) leftBatteryF % 60;

        // Zero parts are skipped, so a full battery yields an empty string rather than 0分钟. A
        // level above full makes both parts negative and also yields an empty string.
        if (hour > 0) {
            remainingTimeBuilder.append(hour).append("小时");
        }

        if (minute > 0) {
            remainingTimeBuilder.append(minute).append("分钟");
        }
        Logger.d("BatteryView", "ChangingRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + batteryStatus);
        return remainingTimeBuilder.toString();
    }

    /**
     * 剩余待机时间：   剩余电量 * 12.2 分钟
     */
    private String computeUsedRemainingTime() {
        // The estimate is the raw level × 12.2 minutes, split the same way. Example: level 50
        // gives 610.0, so hour 10 and minute 610 % 60 = 10, giving 10小时10分钟; level 0 yields an
        // empty string.
        StringBuilder remainingTimeBuilder = new StringBuilder();

        if (context == null) {
            return remainingTimeBuilder.append(0).append("分钟").toString();
        }

        int leftBattery = BatteryUtils.getBatteryLevel(context);

        double leftBatteryF = Double.valueOf(leftBattery * 12.2);
        double leftBatteryD = Math.floor(leftBatteryF / 60.0);

        // 整小时
        int hour = (int) leftBatteryD;
        // 余分钟
        int minute = (int) leftBatteryF % 60;

        if (hour > 0) {
            remainingTimeBuilder.append(hour).append("小时");
        }

        if (minute > 0) {
            remainingTimeBuilder.append(minute).append("分钟");
        }
        Logger.d("BatteryView", "UsedRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + batteryStatus);
        return remainingTimeBuilder.toString();
    }


    private void stopChargingAnimation() {
        scanAnimation.setVisibility(INVISIBLE);
        // Visibility changes at once, while cancel is posted to the view's queue and runs on a
        // later turn of the UI thread, after this update returns.
        scanAnimation.post(new Runnable() {
            @Override
            public void run() {
                scanAnimation.cancelAnimation();
            }
        });
        chargingRunAnimation.setVisibility(View.GONE);
        chargingRunAnimation.post(new Runnable() {
            @Override
            public void run() {
                chargingRunAnimation.cancelAnimation();
            }
        });
    }

    private void startChargingAnimation() {
        scanAnimation.setVisibility(View.VISIBLE);
        // playAnimation is posted the same way, so it runs on a later turn of the UI thread after
        // the visibility change.
        scanAnimation.post(new Runnable() {
            @Override
            public void run() {
                scanAnimation.playAnimation();
            }
        });
        chargingRunAnimation.setVisibility(View.VISIBLE);
        chargingRunAnimation.post(new Runnable() {
            @Override
            public void run() {
                chargingRunAnimation.playAnimation();
            }
        });
    }
}
