/*
 * Renders each home-screen task row in a multitype list and turns a tap on the row into that
 * task's action. onBindViewHolder copies the task bean's values into the holder, then sets the
 * icon, texts, reward, countdown and claimed state, and ends with updateViewState, which decides
 * between the button area and the progress bar. In onClick, a task with a positive rule_id goes to
 * handleTaskClick, which posts TaskEvent or WithdrawEvent on EventBus. Every other task is routed
 * by its URL to a screen, an external app, a reward ad or a web page.
 */
package com.garrilix.walk.home.view.binder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.AppHolder;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.event.Guide7Event;
import com.garrilix.common.event.TabSwitchEvent;
import com.garrilix.common.event.TaskEvent;
import com.garrilix.common.event.WithdrawEvent;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.guide.GuideMainUtils;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.HbyActivity;
import com.garrilix.walk.utils.AppUtils;
import com.garrilix.walk.utils.TimeUtils;
import com.garrilix.walk.utils.UrlUtils;

import java.net.URLDecoder;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdRequestBuilder;
import unnamed.AdRequestCallback;
import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.Logger;

/**
 * Binds HomeTask.DataBean.ListBean items. The position and source passed to the constructor are
 * shared by every row this binder binds.
 */
public class HomeTaskItemViewBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, HomeTaskItemViewBinder.HomeTaskViewHolder> {

    /**
     * Copied into every holder and sent as the WebViewActivity "position" extra. It is the same
     * for all rows, not each row's adapter position.
     */
    private int position;
    /**
     * Copied into every holder. When it is 0, onClick posts tab index 6 in TabSwitchEvent;
     * otherwise it posts 10.
     */
    private int source;

    public HomeTaskItemViewBinder(int position,int source) {
        this.position = position;
        this.source = source;
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTaskViewHolder holder, @NonNull final HomeTask.DataBean.ListBean item) {
        // Rows never return to the recycle pool, so each holder stays tied to the item it was
        // bound with, along with its EventBus registration.
        holder.setIsRecyclable(false);
        if (item == null) {
            return;
        }
        // For these two URL types only, the task's current times count is saved under a settings
        // key chosen by the type.
        if ("tencentDownload".equals(UrlUtils.getUrlType(item.getUrl()))) {
            AppSettings.INSTANCE.putInt("key_sdk_app_times",item.getTimes());
        }
        if ("tencentVideo".equals(UrlUtils.getUrlType(item.getUrl()))) {
            AppSettings.INSTANCE.putInt("key_sdk_video_times",item.getTimes());
        }

        holder.url = item.getUrl();
        holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.position = position;
        holder.task = item;
        holder.taskId = item.getTask_id();
        holder.viewTime = item.getViewTime();
        // A null or empty reward becomes "0", so DispatchActivity.start in onClick always receives
        // an amount.
        holder.rewardGold = TextUtils.isEmpty(item.getRewardGold())?"0":item.getRewardGold();
        holder.titleText = item.getTitle();
        holder.todaySteps = item.getTodaySteps();
        holder.hasGotStepRed = item.isHasGotStepRed();
        holder.source = source;

        String iconUrl = item.getIcon();
        // Only an icon URL ending in .gif is loaded as an animated GIF, decoded as ARGB_8888 with
        // the decoded resource cached on disk. Any other value takes the plain load.
        if (iconUrl !=null && iconUrl.endsWith(".gif")) {//.gif结尾才走GIF
            Logger.info("iconUrl","gif iconUrl" + " = " +iconUrl);
            Glide.with(AppHolder.context).asGif()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(item.getIcon())
                    .into(holder.icon);
        } else {
            Glide.with(AppHolder.context).load(item.getIcon()).into(holder.icon);
        }
        holder.titleView.setText(item.getTitle());
        // Content is parsed as HTML so its markup is rendered rather than shown as raw text.
        holder.detailContent.setText(Html.fromHtml(item.getContent()));
        holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.button.setText(item.getBtnContent());
        // The reward icon and amount appear only for a non-empty amount other than "0". Otherwise
        // the text is cleared and the icon is removed from layout.
        if (!TextUtils.isEmpty(item.getRewardGold()) && !"0".equals(item.getRewardGold())) {
            holder.rewardIcon.setVisibility(View.VISIBLE);

            holder.rewardGoldText.setText(item.getRewardGold());
            Glide.with(holder.itemView.getContext()).load(item.getRewardIcon()).into(holder.rewardIcon);
        } else {
            holder.rewardGoldText.setText("");
            holder.rewardIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getTagIcon())) {
            holder.tagIcon.setVisibility(View.GONE);
        } else {
            holder.tagIcon.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(item.getTagIcon()).into(holder.tagIcon);
        }

        if (item.isHideDivider()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A task counts as claimed when times and maxTimes are both nonzero and times has reached
        // maxTimes (for example times 3, maxTimes 3), or when the step reward was already got. A
        // maxTimes of 0 skips the limit check.
        if ((item.getTimes() != 0 && item.getMaxTimes() != 0 && item.getTimes() >= item.getMaxTimes()) || item.isHasGotStepRed()) {
            holder.timeText.setVisibility(View.GONE);
            holder.countDownTips.setVisibility(View.GONE);
            holder.buttonLay.setVisibility(View.VISIBLE);
            holder.button.setText("已领取");

            holder.buttonIcon.setVisibility(View.GONE);
        } else {
            holder.buttonIcon.setVisibility(View.GONE);
        }

        // This block runs after the claimed block and sets visibility again. A positive countdown
        // without the step reward shows the timer and hides the button area, even for a claimed
        // task. The countdown is in seconds, so 90 becomes 90000 ms for formatCountDown.
        if (item.getCountdown() > 0 && !item.isHasGotStepRed()) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.countDownTips.setVisibility(View.VISIBLE);
            holder.buttonLay.setVisibility(View.GONE);
            holder.timeText.setText(TimeUtils.formatCountDown(item.getCountdown() * 1000));
        } else {
            holder.buttonLay.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.countDownTips.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getContent2())) {
            holder.buttonTips.setVisibility(View.VISIBLE);
            holder.buttonTips.setText(item.getContent2());
        } else {
            holder.buttonTips.setVisibility(View.GONE);
        }

        // Must stay last. It sets buttonLay visibility again from finish_num, so a task that is
        // complete or has finish_num -1 shows its button even if the countdown block hid it.
        holder.updateViewState();
    }

    @Override
    @NonNull
    protected HomeTaskViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeTaskViewHolder(inflater.inflate(R.layout.new_home_task_layout, parent, false));
    }

    /**
     * Holds one row's views plus a copy of the bound task's values, which onClick reads. It also
     * listens to its own button's attach state to manage its EventBus subscription.
     */
    static class HomeTaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnAttachStateChangeListener {
        private ImageView icon, rewardIcon, tagIcon, buttonIcon;
        private ShapeTextView button;
        private TextView titleView, detailContent, rewardGoldText, countDownTips, buttonTips;
        private ShapeRelativeLayout shapeLayout;
        private RelativeLayout buttonLay;
        private View divider, rootLayout;
        public TextView timeText;

        /**
         * Values copied from the bean at bind time. onClick reads these copies, and hasGotStepRed
         * can also change locally after an appInstall tap.
         */
        private int position;
        private int viewTime;
        private int todaySteps;
        private int source;
        private String rewardGold;
        private String titleText;
        private String taskId;
        private String url;
        private HomeTask.DataBean.ListBean task;
        private boolean hasGotStepRed;

        private final ProgressBar finishProgress;
        private final TextView finishProgressText;
        private ConstraintLayout finishProgressLayout;

        HomeTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            button = itemView.findViewById(R.id.button);
            buttonTips = itemView.findViewById(R.id.button_tips);
            buttonLay = itemView.findViewById(R.id.button_lay);
            divider = itemView.findViewById(R.id.divider);
            detailContent = itemView.findViewById(R.id.detail_content);
            titleView = itemView.findViewById(R.id.title);
            rewardIcon = itemView.findViewById(R.id.rewardIconIV);
            tagIcon = itemView.findViewById(R.id.tagIcon);
            countDownTips = itemView.findViewById(R.id.count_down_view_tips);
            rewardGoldText = itemView.findViewById(R.id.taskGoldNumberTV);
            timeText = itemView.findViewById(R.id.tv_time);
            rootLayout = itemView.findViewById(R.id.root_lay);
            buttonIcon = itemView.findViewById(R.id.button_icon);
            finishProgressText = itemView.findViewById(R.id.tv_finish_progress);
            finishProgress = itemView.findViewById(R.id.pb_finish_progress);
            finishProgressLayout = itemView.findViewById(R.id.cl_finish_progress);

            // The click listener is on the whole shape card, so a tap anywhere on it runs onClick.
            // The attach listener on the button drives EventBus registration in the attach and
            // detach callbacks.
            shapeLayout = itemView.findViewById(R.id.shape_rl);
            shapeLayout.setOnClickListener(this);
            button.addOnAttachStateChangeListener(this);
        }

        /**
         * Loads a reward ad through the presenter for this activity, tagged with the home event
         * code and DispatchActivity's ad id. The builder itself gets no callback; the
         * AdRequestCallback wrapping it is passed to loadAd instead.
         */
        private void showRewardAd(Activity activity) {
            BestInterFullRewardAdPresenter presenter = BestInterFullRewardAdPresenter.Companion.getPresenter(activity);
            AdRequestBuilder builder = new AdRequestBuilder(activity, DispatchActivity.AD_ID);
            builder.setEvent(EventCodes.HOME, "", "");
            builder.setCallback(null);
            presenter.loadAd(activity, builder.build(),new AdRequestCallback(builder));
        }

        /**
         * Returns the value of the first url= pair in the decoded string, or "" when the input is
         * empty or no such pair exists. Example: "id=7&url=abc" splits into "id=7" and "url=abc",
         * and the second gives "abc". Decoding happens before the split, so the value runs only up
         * to the next &.
         */
        private String extractUrlParam(String fullUrl) {
            if (TextUtils.isEmpty(fullUrl)) {
                return "";
            }
            String decodeStr = URLDecoder.decode(fullUrl);
            if (TextUtils.isEmpty(decodeStr)) {
                return "";
            }

            String[] pairStr = decodeStr.split("&");
            if (pairStr == null) {
                return "";
            }
            for (int i = 0; i < pairStr.length; i++) {
                String strItem = pairStr[i];
                if (TextUtils.isEmpty(strItem)) {
                    continue;
                }

                if (strItem.startsWith("url=")) {
                    return strItem.substring(4);
                }
            }

            return "";
        }

        /**
         * Handles tasks with a positive rule_id. finish_num must be an integer string, or parseInt
         * throws NumberFormatException. The checks run in order: unfinished, then finished but not
         * withdrawn (is_tx false), then finished and withdrawn.
         */
        private void handleTaskClick(@NonNull HomeTask.DataBean.ListBean item) {
            final int finishNum = Integer.parseInt(item.getFinish_num());
            final int needNum = item.getNeed_num();

            //未完成
            if (finishNum < needNum) {
                String eventTAG = "";
                int ruleId = item.rule_id;
                if (ruleId == 1) {
                    eventTAG = "homepg_cgtask_click";
                } else if (ruleId == 2) {
                    eventTAG = "homepg_zqhbtask_click";
                } else if (ruleId == 3) {
                    eventTAG = "homepg_hbytask_click";
                } else {
                    eventTAG = "homepg_tchbtask_click";
                }
                EventTracker.getInstance().onEvent(AppHolder.context, eventTAG);

                //红包雨倒计时未结束时只toast提示
                if (ruleId == 3 && item.getCountdown() > 0) {
                    ToastHelper.showToast("红包雨冷却中，请稍后再来!", false, false);
                } else {
                    boolean isShare = false;

                    // A negative finish_num, such as -1 with needNum 1, lands in this unfinished
                    // branch and marks the TaskEvent as a share.
                    if (finishNum < 0) {
                        isShare = true;
                    }
                    EventBus.getDefault().post(new TaskEvent(item, false, isShare));
                }
                return;
            }
            //已完成且未领取
            if (finishNum >= needNum && !item.isIs_tx()) {
                if (item.rule_id == 1) {
                    AppSettings.INSTANCE.putBoolean("KEY_IDIOM_TASK_WITHDRAWED", true);
                }
                EventBus.getDefault().post(new TaskEvent(item, true, false));
                return;
            }
            //已完成已领取在首页展示提现引导（仅成语任务）
            if (item.rule_id == 1 && item.isIs_tx() && GuideMainUtils.shouldShowGuide()) {
                EventBus.getDefault().post(new WithdrawEvent(true));
            }
        }

        /**
         * Delivered on the main thread while this holder is registered, which
         * onViewAttachedToWindow does only for chengyu and zhuanquan URLs. The work itself is left
         * to event.handle().
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGuide7TouchEvent(Guide7Event event) {
            if (event == null) {
                return;
            }
            task.getUrl();
            event.handle();
        }

        /**
         * Chooses between the action button and the progress bar from need_num and finish_num.
         * finish_num -1 keeps the button with one gradient. finish_num above 0 and at least
         * need_num keeps it with a gradient that depends on is_tx. Anything else, including 0,
         * shows progress instead: finish 2 with need 5 sets max 5, progress 2 and the text 2/5.
         */
        private void updateViewState() {
            Context context = itemView.getContext();
            final int needNum = task.getNeed_num();
            final int finishNum = Integer.parseInt(task.getFinish_num());

            Log.d("每日任务信息", getLayoutPosition() + "   " + needNum + "   " + finishNum);

            if (finishNum == -1) {
                ShapeDrawableBuilder builder = button.getShapeDrawableBuilder();
                builder.setGradientColors(context.getColor(R.color.color_FF603B), context.getColor(R.color.color_FFBB3C));
                builder.commit();

                buttonLay.setVisibility(View.VISIBLE);
                finishProgressLayout.setVisibility(View.GONE);
            } else {
                if (finishNum > 0 && finishNum >= needNum) {
                    boolean isMoneyWithDrawed = task.isIs_tx();
                    // Stores the same settings flag that handleTaskClick sets, so a finished and
                    // withdrawn rule 1 task records it on bind as well as on click.
                    if (task.rule_id == 1 && isMoneyWithDrawed) {//成语任务完成并领取红包，更新状态
                        AppSettings.INSTANCE.putBoolean("KEY_IDIOM_TASK_WITHDRAWED", true);
                    }
                    ShapeDrawableBuilder builder = button.getShapeDrawableBuilder();
                    builder.setGradientColors(context.getColor(isMoneyWithDrawed ? R.color.color_8E8E8E : R.color.color_11B41E),
                            context.getColor(isMoneyWithDrawed ? R.color.color_C3C3C3 : R.color.color_1EE234));
                    builder.commit();

                    buttonLay.setVisibility(View.VISIBLE);
                    finishProgressLayout.setVisibility(View.GONE);
                } else {
                    buttonLay.setVisibility(View.GONE);
                    finishProgressLayout.setVisibility(View.VISIBLE);
                    finishProgress.setMax(needNum);
                    finishProgress.setProgress(finishNum);

                    finishProgressText.setText(
                            Html.fromHtml("已完成<font color='#FA6134'>" + finishNum + "/" + needNum + "</font>")
                    );
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Proceeds only when ClickUtils.isFastClick() returns true; otherwise the tap is
            // dropped.
            if (!ClickUtils.isFastClick()) {
                return;
            }
            if (itemView == null) {
                return;
            }
            final Context context = itemView.getContext();
            // For rule 3, the timer is hidden first so the visibility check below does not swallow
            // the tap. handleTaskClick then shows the cooldown toast if the countdown still runs.
            // For any other task, a visible timer makes the tap do nothing.
            if (task.rule_id == 3) {
                timeText.setVisibility(View.GONE);
            }
            final String currentUrl = url;
            if (context == null || timeText == null || timeText.getVisibility() == View.VISIBLE) {
                return;
            }
            //特殊处理流程
            if (task.rule_id > 0) {
                handleTaskClick(task);
                //处理流程结束
                return;
            }

            // Scheme URLs are routed by the type UrlUtils extracts, and the first matching branch
            // wins. Unmatched types go to DispatchActivity with the reward amount.
            if (UrlUtils.isSchemeUrl(currentUrl)) {
                String type = UrlUtils.getUrlType(currentUrl);
                Logger.debug("HomeTaskItemViewBinder", "-----" + type + "-----");
                // For this shopping-app scheme, the app opens when its package is installed;
                // otherwise a reward ad is shown instead.
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("openapp.jdmobile:")) {
                    if (AppUtils.isAppInstalled(context, "com.jingdong.app.mall")) {
                        AppUtils.openApp(context, "com.jingdong.app.mall", currentUrl);
                        Logger.info("HomeTaskItemViewBinder", "JD mUrl" + " = " + currentUrl);
                    } else {
                        // showRewardAd needs an Activity, so the row's context must be one, or
                        // this cast throws ClassCastException.
                        showRewardAd((Activity) context);
                        Logger.info("HomeTaskItemViewBinder", "is not install JD app");
                    }
                } else if ("rewardVideo".equals(type)) {
                    showRewardAd((Activity) context);
                } else if ("qwccy".equals(type)) {
                    // These three types switch pages inside the home screen through
                    // HomeViewPageEvent instead of starting an activity.
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                } else if ("dati".equals(type)) {//答题
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_DT_PAGE));
                } else if ("qunhongbao".equals(type)) {
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
                } else if ("chouhongbao".equals(type)) {//抽红包
                    // InnerSplashActivity is started with EXTRA_TYPE 3 here, 0 for flop and 2 for
                    // index_guideLottery.
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 3);
                    context.startActivity(intent);
                } else if ("flop".equals(type)) {//翻牌
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 0);
                    context.startActivity(intent);

                    EventTracker.getInstance().onEvent(AppHolder.context, "homepg_luckycard_click");
                } else if ("byxjhb".equals(type)) {
                    Intent intent = new Intent(context, CashRedEnvelopeActivity.class);
                    context.startActivity(intent);
                } else if ("index_guideLottery".equals(type)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 2);
                    context.startActivity(intent);
                } else if ("index_guideLottery".equals(type)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 2);
                    context.startActivity(intent);
                } else if (type.contains("appInstall")) {
                    if (TextUtils.isEmpty(currentUrl)) {
                        return;
                    }
                    if (hasGotStepRed) {
                        ToastUtils.show("任务已经领取");
                    }
                    if (task != null && TextUtils.isEmpty(task.getRewardGold())) {
                        task.setBtnContent("已领取");
                        task.setHasGotStepRed(true);
                        hasGotStepRed = true;
                        button.setText("已领取");
                        button.setBackgroundResource(R.mipmap.home_icon_task_btn_non);
                    }
                    // The target comes from the url= pair of the scheme URL. Any exception from
                    // startActivity, such as ActivityNotFoundException when nothing handles the
                    // URI, is caught and printed.
                    String realTargetUrl = extractUrlParam(currentUrl);
                    Logger.info("HomeTaskItemViewBinder", "url =" + realTargetUrl);
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(realTargetUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DispatchActivity.start(context, type, rewardGold, EventCodes.HOME);
                }
            } else {
                // A non-scheme URL with one of these shopping-app prefixes opens that app when it
                // is installed; otherwise a reward ad is shown.
                if (!TextUtils.isEmpty(currentUrl) && (currentUrl.startsWith("tbopen://") || currentUrl.startsWith("tmall://") || currentUrl.startsWith("taobao://") || currentUrl.startsWith("m.taobao.com"))) {
                    if (AppUtils.isAppInstalled(context, "com.taobao.taobao")) {
                        AppUtils.openApp(context, "com.taobao.taobao", currentUrl);
                        Logger.info("HomeTaskItemViewBinder", "taobao mUrl" + " = " + currentUrl);
                    } else {
                        showRewardAd((Activity) context);
                        Logger.info("HomeTaskItemViewBinder", "is not install taobao app");
                    }
                } else {
                    Logger.info("HomeTaskItemViewBinder", "url =" + currentUrl);
                    // A title containing 红包雨 sends the URL to HbyActivity under the "url" key,
                    // before any URL prefix is checked.
                    if (null != titleText && titleText.contains("红包雨")) {
                        Intent intent = new Intent(context, HbyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", currentUrl);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (currentUrl.startsWith("alipays:")) {//支付宝Scheme
                        EventBus.getDefault().post(new TabSwitchEvent(source == 0 ? 6 : 10, 1));
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(currentUrl)));//跳转支付宝
                        } catch (Exception e) {
                            new AlertDialog.Builder(context)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                    } else {
                        // Web tasks pick tab 11 for URLs containing hpfx, otherwise 6 or 10 by
                        // source. They then open WebViewActivity with the row's title, id, view
                        // time, claimed flag and shared position.
                        if (currentUrl.contains("hpfx")) {
                            EventBus.getDefault().post(new TabSwitchEvent(11, 1));
                        } else {
                            EventBus.getDefault().post(new TabSwitchEvent(source == 0 ? 6 : 10, 1));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", currentUrl);
                        bundle.putString("Title", titleText);
                        bundle.putString("TaskId", taskId);
                        bundle.putString("Task", "cashRed");
                        bundle.putInt("ViewTime", viewTime);
                        bundle.putBoolean("HasGot", hasGotStepRed);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    // The click is tracked with the title on all three paths of this branch, but
                    // not for shopping-app URLs.
                    if (!TextUtils.isEmpty(titleText)) {
                        EventTracker.getInstance().onEventValue(AppHolder.context, "homepg_h5ad_click", titleText);
                    }
                }
            }
        }

        /**
         * Registers only for URLs ending in chengyu or zhuanquan. The isRegistered check matters
         * because EventBus throws if the same subscriber registers twice. task must be bound
         * before the button attaches.
         */
        @Override
        public void onViewAttachedToWindow(View v) {
            String url = task.getUrl();
            if (url.endsWith("chengyu") || url.endsWith("zhuanquan")) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }

            }
        }

        /**
         * Mirrors the attach check, so the holder stops receiving Guide7Event once its button
         * leaves the window.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            String url = task.getUrl();
            if (url.endsWith("chengyu") || url.endsWith("zhuanquan")) {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }
}
