/*
 * Renders the home header card: step count, gold balance, an ad slot, up to three task buttons, a
 * countdown luck red packet button and several entry points. onBindViewHolder copies state from a
 * HomeMainUserInfo into the holder: the listener, the user info, the sign task, the task beans,
 * the enabled flags and the countdown time. The holder's onClick later reads that state to pick a
 * toast, a TaskActionListener call, an EventBus post or an InnerSplashActivity launch with a type
 * extra. Countdown state is shared between bind, the CountdownView interval and end listeners, and
 * the attach and detach callbacks, which save the remaining time and restart from it.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.garrilix.common.app.AppHolder;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.GetTaskListEvent;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.widget.TuiAAdView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.utils.SignUtils;
import com.garrilix.walk.utils.TimeUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdConstants;
import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.BaseRunnable;
import unnamed.DelayedRunner;
import unnamed.RewardCallback;
import unnamed.TaskActionListener;

public class MainFlowTopItemViewBinder extends ItemViewBinder<HomeMainUserInfo, MainFlowTopItemViewBinder.ViewHolder> {
 private static String TAG = "MainFlowTopItemViewBinder";
 /**
  * Reaches a holder only when the holder is bound, because onBindViewHolder copies it into
  * holder.listener.
  */
 private TaskActionListener listener;

 /**
  * Listens for clicks on every tappable view, for reward results, and for the countdown view
  * entering or leaving the window.
  */
 static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RewardCallback, View.OnAttachStateChangeListener {

  private TextView stepCountText;
  private TextView goldCountText;

  private RelativeLayout leftTopLayout;
  private ImageView checkInImage;
  private ImageView signImage;


  private TextView leftTopName;


  private ImageView chargeImage;
  private RelativeLayout rightTopLayout;
  private TextView rightTopName;


  private RelativeLayout leftBottomLayout;


  private TextView leftBottomName;


  private RelativeLayout countDownLayout;
  private CountdownView countDownView;
  private TextView countDownTips;

  /**
   * Starts at -1, a balance no bind has, so the first bind always writes the gold text.
   */
  private int coinCount = -1;


  /**
   * Bean from list index 0 at bind. Index 1 fills leftBottomTask and index 2 fills rightTopTask. A
   * later bind with a shorter list does not clear these, but it hides the matching layout.
   */
  private MainHeaderTaskBean leftTopTask;


  private MainHeaderTaskBean rightTopTask;


  private MainHeaderTaskBean leftBottomTask;

  private TextView helpText;
  private TextView clickGetGoldText;


  private TextView withdrawText;

  /**
   * Each flag is false while its task's times value is above 1. A tap then shows a cooldown toast
   * instead of acting.
   */
  private boolean leftTopEnabled = true;
  private boolean rightTopEnabled = true;
  private boolean leftBottomEnabled = true;
  /**
   * Cleared at bind when data.getYundongRedTime() is above 1, which makes a tap on clickGetGoldTv
   * show a toast instead of posting.
   */
  private boolean goldEnabled = true;
  /**
   * enableClickLuck goes true when the countdown ends or the server reports no time left. When
   * disableClickLuck is true, a tap shows the daily-limit toast. onEnd clears disableClickLuck.
   */
  private boolean enableClickLuck;
  private boolean disableClickLuck;
  /**
   * Milliseconds. Bind sets it, detach saves the view's remaining time into it, and attach
   * restarts from it.
   */
  private long countDownTime;
  /**
   * Created once per holder and started on all three task layouts, so they share one Animation
   * instance.
   */
  private Animation shakeAnimation;
  private TuiAAdView adView;
  public HomeSignTask signTask;
  private HomeMainUserInfo userInfo;

  /**
   * Copied from the binder on every bind. Before the first bind it is null.
   */
  public TaskActionListener listener;

  ViewHolder(@NonNull View itemView) {
   super(itemView);
   leftTopLayout = itemView.findViewById(R.id.task_lay_left_top);
   TextView leftTopGoldText = itemView.findViewById(R.id.task_gold_left_top);
   leftTopName = itemView.findViewById(R.id.task_name_left_top);

   rightTopLayout = itemView.findViewById(R.id.task_lay_right_top);
   TextView rightTopGoldText = itemView.findViewById(R.id.task_gold_right_top);
   rightTopName = itemView.findViewById(R.id.task_name_right_top);

   leftBottomLayout = itemView.findViewById(R.id.task_lay_left_bottom);
   TextView leftBottomGoldText = itemView.findViewById(R.id.task_gold_left_bottom);
   leftBottomName = itemView.findViewById(R.id.task_name_left_bottom);

   countDownLayout = itemView.findViewById(R.id.count_down_lay_1);
   countDownView = itemView.findViewById(R.id.count_down_view_1);
   countDownTips = itemView.findViewById(R.id.count_down_tips_1);
   withdrawText = itemView.findViewById(R.id.withdrawTv);
   goldCountText = itemView.findViewById(R.id.userGoldTv);
   adView = itemView.findViewById(R.id.ta_ad);
   helpText = itemView.findViewById(R.id.helpTv);
   clickGetGoldText = itemView.findViewById(R.id.clickGetGoldTv);
   checkInImage = itemView.findViewById(R.id.chb_img);
   signImage = itemView.findViewById(R.id.qd_img);
   chargeImage = itemView.findViewById(R.id.charge_img);
   stepCountText = itemView.findViewById(R.id.stepCountTv);

   helpText.setOnClickListener(this);
   clickGetGoldText.setOnClickListener(this);
   checkInImage.setOnClickListener(this);
   signImage.setOnClickListener(this);
   chargeImage.setOnClickListener(this);
   withdrawText.setOnClickListener(this);
   countDownLayout.setOnClickListener(this);
   leftTopLayout.setOnClickListener(this);
   rightTopLayout.setOnClickListener(this);
   leftBottomLayout.setOnClickListener(this);

   // Lets the holder save the countdown when the view leaves the window and restart it when the
   // view comes back.
   countDownView.addOnAttachStateChangeListener(this);


   // Every 1000 ms, writes the remaining seconds back into the bound user data, so a rebind sees
   // the current value. The int cast applies before the division: 59,400 ms stores 59.
   countDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
    @Override
    public void onInterval(CountdownView countdownView, long remainTime) {
     if (userInfo != null && userInfo.getData() != null) {
      userInfo.getData().setSqhbResiduetime((int) remainTime / 1000);
     }
     Logger.d(TAG, "mLuckCountDownView onInterval  SqhbResiduetime = " + remainTime);
    }
   });
   // Swaps the timer for the tips text and unlocks the luck button, so the next tap on
   // count_down_lay_1 posts the claim event.
   countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
    @Override
    public void onEnd(CountdownView countdownView) {
     if (countdownView == null) {
      return;
     }
     if (countDownView == null || countDownTips == null) {
      return;
     }
     // Read only for the log line.
     long remainTime = countdownView.getRemainTime();
     Logger.d(TAG, "mLuckCountDownView end RemainTime = " + remainTime);
     countDownView.setVisibility(View.GONE);
     countDownTips.setVisibility(View.VISIBLE);
     countDownTips.setText("立即领取");
     enableClickLuck = true;
     disableClickLuck = false;
    }
   });
  }

  @Override
  public void onClick(View view) {
   // When ClickUtils.isClickAllowed() returns false, no branch below runs.
   if (!ClickUtils.isClickAllowed()) {
    return;
   }
   Context context = itemView.getContext();
   if (context == null) {
    return;
   }
   int id = view.getId();
   // InnerSplashActivity is started with EXTRA_TYPE 10 here, 3 for chb_img and 4 for charge_img.
   if (id == R.id.withdrawTv) {
    Intent intent = new Intent(context, InnerSplashActivity.class);
    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 10);
    context.startActivity(intent);
   } else if (id == R.id.task_lay_left_top) {
    // The three task branches follow the same steps. A missing task is ignored and a disabled one
    // shows the cooldown toast. A "zfblxj" task is tracked, then claimed only while
    // getRemain_num() is above 0, otherwise the daily-limit toast shows. Any other type posts a
    // YunDongEvent with POSITION_RED.
    if (leftTopTask == null) {
     return;
    }
    if (!leftTopEnabled) {
     ToastUtils.show("红包冷却中，请稍后再来!");
     return;
    }
    if ("zfblxj".equals(leftTopTask.getType())) {
     //支付宝任务
     EventTracker.getInstance().track(AppHolder.PAGE_ID, "cashicon-click", "cashicon-click-count(点击次数)");
     if (leftTopTask.getRemain_num() > 0) {
      // Unlike onSign and onHelp below, this call has no null check. It needs the holder to have
      // been bound with a non-null listener.
      listener.onClaim(leftTopTask);
     } else {
      ToastUtils.show("今日领取已达上限，请明日再来~");
     }
     return;
    }
    // The task id is concatenated onto an empty string to turn it into the String the event takes.
    EventBus.getDefault().post(new YunDongEvent("" + leftTopTask.getTask_id(), false, YunDongEvent.POSITION_RED));
   } else if (id == R.id.task_lay_left_bottom) {
    if (leftBottomTask == null) {
     return;
    }
    if (!leftBottomEnabled) {
     ToastUtils.show("红包冷却中，请稍后再来!");
     return;
    }
    if ("zfblxj".equals(leftBottomTask.getType())) {
     EventTracker.getInstance().track(AppHolder.PAGE_ID, "cashicon-click", "cashicon-click-count(点击次数)");
     if (leftBottomTask.getRemain_num() > 0) {
      listener.onClaim(leftBottomTask);
     } else {
      ToastUtils.show("今日领取已达上限，请明日再来~");
     }
     return;
    }
    EventBus.getDefault().post(new YunDongEvent("" + leftBottomTask.getTask_id(), false, YunDongEvent.POSITION_RED));
   } else if (id == R.id.task_lay_right_top) {
    if (rightTopTask == null) {
     return;
    }
    if (!rightTopEnabled) {
     ToastUtils.show("红包冷却中，请稍后再来!");
     return;
    }
    if ("zfblxj".equals(rightTopTask.getType())) {
     EventTracker.getInstance().track(AppHolder.PAGE_ID, "cashicon-click", "cashicon-click-count(点击次数)");
     if (rightTopTask.getRemain_num() > 0) {
      listener.onClaim(rightTopTask);
     } else {
      ToastUtils.show("今日领取已达上限，请明日再来~");
     }
     return;
    }
    EventBus.getDefault().post(new YunDongEvent("" + rightTopTask.getTask_id(), false, YunDongEvent.POSITION_RED));
   } else if (id == R.id.count_down_lay_1) {
    Log.e(TAG, "手气红包 mDisableClickLuckCountDownImg = " + disableClickLuck +
      " mEnableClickLuckCountDownImg = " + enableClickLuck);
    // The disable flag is checked first, so it wins even when enableClickLuck is also true.
    if (disableClickLuck) {
     ToastUtils.show("今日手气红包领取完毕，请明天再来");
     return;
    }
    if (enableClickLuck) {
     // Posted only after the countdown has finished or the server has reported no time left.
     // Before that the tap shows the cooldown toast.
     EventCodes event = new EventCodes(true, "limitSqhb", EventCodes.TYPE_SQHB, "");
     EventBus.getDefault().post(event);
    } else {
     //等待状态
     ToastUtils.show("手气红包冷却中，请稍后再来");
    }
   } else if (id == R.id.chb_img) {
    Intent intent = new Intent(context, InnerSplashActivity.class);
    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 3);
    context.startActivity(intent);
   } else if (id == R.id.qd_img) {
    //签到
    if (listener != null) {
     // signTask comes from the latest bind and is passed on as is, even when the item had none.
     listener.onSign(signTask);
    }
   } else if (id == R.id.charge_img) {
    Intent intent = new Intent(context, InnerSplashActivity.class);
    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 4);
    context.startActivity(intent);
   } else if (id == R.id.clickGetGoldTv) {
    // While goldEnabled is true, the branch posts a step-position YunDongEvent with an empty id
    // and tracks the click.
    if (!goldEnabled) {
     ToastUtils.show("你刚兑换了金币，请再积累步数后来领取吧!");
     return;
    }
    //点击领金币
    EventBus.getDefault().post(new YunDongEvent("", false, YunDongEvent.POSITION_STEP));
    EventTracker.getInstance().track(context, "count_click_llq");
   } else if (id == R.id.helpTv) {
    if (listener != null) {
     listener.onHelp();
    }
   }
  }

  @Override
  public void onViewAttachedToWindow(View v) {
   // Restarts only from a positive saved time. The 0 set by bind's no-time-left branch leaves the
   // tips text showing.
   if (countDownView != null && countDownTime > 0) {
    countDownView.start(countDownTime);
   }
   Logger.d(TAG, "CountDown onViewAttachedToWindow  CountDownTime = " + countDownTime);
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
   if (countDownView != null) {
    // Saves the remaining milliseconds so that a later attach resumes from this point rather than
    // from the bind value.
    countDownTime = countDownView.getRemainTime();
   }
   Logger.d(TAG, "CountDown onViewDetachedFromWindow  CountDownTime = " + countDownTime);
  }

  @Override
  public void onError(String errMsg) {
   Logger.d(TAG, "errMsg = " + errMsg);
  }

  @Override
  public void onGoldReceived(final GoldBean goldBean, String v) {
   // Waits 1200 ms after a gold reward, then posts GetTaskListEvent. The GoldBean and the string
   // are not read.
   DelayedRunner.postDelayed(new BaseRunnable() {
    @Override
    public void run() {
     EventBus.getDefault().post(new GetTaskListEvent());
    }
   }, 1200);
  }
 }

 @NonNull
 @Override
 protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
  Logger.d(TAG, "onCreateViewHolder  ");
  return new ViewHolder(inflater.inflate(R.layout.home_main_step_top_layout, parent, false));
 }

 @Override
 protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMainUserInfo item) {
  Logger.d(TAG, "onBindViewHolder  ");
  HomeMainUserDataBean data = item.getData();
  // With null data the whole bind is skipped. The holder keeps the views and state of its previous
  // bind, and on a first bind it keeps no listener.
  if (data == null) {
   return;
  }
  int stepNum = item.getStepSum();
  // The count is formatted into the string resource, and Html.fromHtml renders any markup in that
  // resource.
  String stepText = holder.itemView.getContext().getString(R.string.home_step_count, stepNum);
  holder.stepCountText.setText(Html.fromHtml(stepText));


  holder.listener = listener;
  holder.userInfo = item;
  holder.signTask = item.getHomeSignTask();
  Logger.d(TAG, "holder.mCoinCount = " + holder.coinCount + " data.getGold() = " + data.getGold());
  // Gold 120 on two binds in a row writes the text only on the first.
  if (holder.coinCount != data.getGold()) {
   holder.goldCountText.setText(data.getGold() + "");
  }
  holder.coinCount = data.getGold();

  // When ClickUtils.canLoadAd() allows it, the ad loads now and again 3000 ms later. The delayed
  // load uses the same holder's adView even if the holder has been rebound in between.
  if (ClickUtils.canLoadAd()) {
   holder.adView.loadAd(AdConstants.HOME_AD_ID + "", 1);

   DelayedRunner.postDelayed(new BaseRunnable() {
    @Override
    public void run() {
     if (holder.adView != null) {
      holder.adView.loadAd(AdConstants.HOME_AD_ID + "", 1);
     }

    }
   }, 3000);
  }


  List<MainHeaderTaskBean> headerList = item.getTaskBeanList();
  // Shows one layout per task in the order left-top, left-bottom, right-top. Lists longer than
  // three change no visibility here, and a null or empty list hides all three.
  int visibilityVisible = View.VISIBLE;

  int taskCount = headerList == null ? 0 : headerList.size();
  if (taskCount == 0) {
   holder.leftTopLayout.setVisibility(View.GONE);
   holder.leftBottomLayout.setVisibility(View.GONE);
   holder.rightTopLayout.setVisibility(View.GONE);
  } else if (taskCount == 1) {
   holder.leftTopLayout.setVisibility(visibilityVisible);
   holder.leftBottomLayout.setVisibility(View.GONE);
   holder.rightTopLayout.setVisibility(View.GONE);
  } else if (taskCount == 2) {
   holder.leftTopLayout.setVisibility(visibilityVisible);
   holder.leftBottomLayout.setVisibility(visibilityVisible);
   holder.rightTopLayout.setVisibility(View.GONE);
  } else if (taskCount == 3) {
   holder.leftTopLayout.setVisibility(visibilityVisible);
   holder.leftBottomLayout.setVisibility(visibilityVisible);
   holder.rightTopLayout.setVisibility(visibilityVisible);
  }

  if (headerList != null && !headerList.isEmpty()) {
   // The loop also sets VISIBLE for each index it fills. A list of four or more therefore still
   // shows all three layouts, and any entry past index 2 is ignored.
   for (int i = 0; i < headerList.size(); i++) {
    MainHeaderTaskBean bean = headerList.get(i);
    if (i == 0) {
     holder.leftTopTask = bean;
     int times = bean.getTimes();
     // Above 1, times is passed to formatCountDown multiplied by 1000, and the button is disabled.
     // Times 90 shows formatCountDown(90000). Times of 0 or 1 show the task name and enable the
     // button.
     if (times > 1) {
      holder.leftTopEnabled = false;
      holder.leftTopName.setText(TimeUtils.formatCountDown(times * 1000));
     } else {
      holder.leftTopEnabled = true;
      holder.leftTopName.setText(bean.getName());
     }
     holder.leftTopLayout.setVisibility(View.VISIBLE);
     // Clears any running animation on the layout, then starts the holder's shared shake.
     startShakeAnimation(holder, holder.leftTopLayout);
    } else if (i == 1) {
     holder.leftBottomTask = bean;
     int times = bean.getTimes();
     if (times > 1) {
      holder.leftBottomEnabled = false;
      holder.leftBottomName.setText(TimeUtils.formatCountDown(times * 1000));
     } else {
      holder.leftBottomEnabled = true;
      holder.leftBottomName.setText(bean.getName());
     }
     holder.leftBottomLayout.setVisibility(View.VISIBLE);
     startShakeAnimation(holder, holder.leftBottomLayout);
    } else if (i == 2) {
     holder.rightTopTask = bean;
     int times = bean.getTimes();
     if (times > 1) {
      holder.rightTopEnabled = false;
      holder.rightTopName.setText(TimeUtils.formatCountDown(times * 1000));
     } else {
      holder.rightTopEnabled = true;
      holder.rightTopName.setText(bean.getName());
     }
     holder.rightTopLayout.setVisibility(View.VISIBLE);
     startShakeAnimation(holder, holder.rightTopLayout);
    }
   }
  }

  if (data.getYundongRedTime() > 1) {
   holder.goldEnabled = false;
  } else {
   holder.goldEnabled = true;
  }
  // The luck red packet counts down from the server's remaining seconds (kept for a re-attach); a
  // running countdown goes on.
  if (data.getSqhbResiduetime() <= 0) {
   holder.countDownTime = 0;
   holder.countDownView.setVisibility(View.GONE);
   holder.countDownTips.setVisibility(View.VISIBLE);
   holder.enableClickLuck = true;
  } else if (holder.enableClickLuck || holder.countDownView.getRemainTime() <= 0) {
   holder.countDownTime = data.getSqhbResiduetime() * 1000L;
   holder.enableClickLuck = false;
   holder.countDownView.setVisibility(View.VISIBLE);
   holder.countDownTips.setVisibility(View.GONE);
   holder.countDownView.start(holder.countDownTime);
  }
  // The parsed value is stored only when it is non-empty, so an empty result keeps the value
  // stored earlier.
  String rmb = SignUtils.parse(data.getSign_hot());
  if (!TextUtils.isEmpty(rmb)) {
   AppSettings.INSTANCE.putString("KEY_SIGN_RMB_COUNT", rmb);
  }
 }

 /**
  * Clears the target's current animation, creates the holder's shake on first use, then starts it
  * on the target.
  */
 private void startShakeAnimation(ViewHolder holder, View target) {
  if (target == null || holder == null) {
   return;
  }
  stopAnimation(target);
  if (holder.shakeAnimation == null) {
   // Moves the view from 0 to 15 pixels down over 500 ms, then reverses, repeating without end
   // until the animation is cleared.
   holder.shakeAnimation = new TranslateAnimation(0, 0, 0, 15);
   holder.shakeAnimation.setDuration(500);
   holder.shakeAnimation.setRepeatMode(Animation.REVERSE);
   holder.shakeAnimation.setRepeatCount(Animation.INFINITE);
  }
  target.startAnimation(holder.shakeAnimation);
 }

 private void stopAnimation(View v) {
  if (v == null) {
   return;
  }
  v.clearAnimation();
 }




 /**
  * The listener given here is handed to each holder at bind time, not when the holder is created.
  */
 public MainFlowTopItemViewBinder(TaskActionListener listener) {
  this.listener = listener;
 }


}
