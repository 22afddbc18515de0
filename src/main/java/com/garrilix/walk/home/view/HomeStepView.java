/*
 * Drives a home screen built from the home_step_view layout: a vertical RecyclerView whose
 * MultiTypeAdapter picks a binder by each item's class, plus pull-to-refresh, an empty view, a
 * floating widget and a red-envelope entry. onCreate must run first, because it inflates rootView,
 * wires the views in initView, registers with EventBus and asks the presenter for data. The
 * presenter answers through showData or onLoadError, and showData replaces the shared items list
 * and starts whichever countdowns the new data needs. Each countdown is a java.util.Timer ticking
 * every 1100 ms that hands its work to HandlerUtils and decrements fields inside items in place.
 * onDestroy unregisters from EventBus and cancels the timers.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppHolder;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.presenter.HomeStepPresenter;
import com.garrilix.walk.home.view.binder.ImageTaskBinder;
import com.garrilix.walk.home.view.binder.VideoTaskBinder;
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder;
import com.garrilix.walk.home.view.binder.MainFlowTopItemViewBinder;
import com.garrilix.walk.home.view.binder.HomeSingleImageItemViewBinder;
import com.garrilix.walk.home.view.binder.MainImageViewBinder;
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleBinder;
import com.garrilix.walk.home.view.binder.HomeTaskItemViewBinder;
import com.garrilix.walk.home.view.binder.AtmTaskBinder;
import com.garrilix.walk.home.view.binder.LotteryTaskBinder;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.widget.FloatingWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.GoldListener;
import unnamed.Logger;
import unnamed.BaseRunnable;
import unnamed.HandlerUtils;
import unnamed.NumberParser;
import unnamed.StepCallback;
import unnamed.TaskListener;
import unnamed.WeakHandler;

public class HomeStepView implements WeakHandler.HandlerCallback,
        PullRefreshLayout.OnRefreshListener, TaskListener, GoldListener {

    private String TAG = "HomeStepView";
    /**
     * Built with this as its callback; the only other use is in onDestroy, where its pending
     * messages are cleared.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Backs the adapter. showData refills this same instance, and the timer ticks read and change
     * its elements in place, so it is never swapped for a new list.
     */
    private List<Object> items = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    private XLinearLayoutManager layoutManager;
    private TextView emptyView;
    private PullRefreshLayout refreshLayout;
    private ProgressBar loadingBar;

    /**
     * The header item taken from index 0 of the last data accepted by showData; updateTaskBeans
     * replaces its task list.
     */
    private HomeMainUserInfo userInfo;
    /**
     * Set by onLoadError and cleared by showData and reloadIfLoadFailed, so reloadIfLoadFailed
     * only requests again after a failure.
     */
    private boolean loadFailed = false;
    private RelativeLayout rootView;

    private HomeStepPresenter presenter;
    private FloatingWidget floatingWidget;
    private LinearLayout animationLayout;
    private StepCallback callback;
    private final Activity activity;
    private Timer videoTimer;
    private Timer taskTimer;
    /**
     * Each start method sets its flag before creating its timer, so a second call returns without
     * making a second timer.
     */
    private boolean videoCountdownStarted = false;
    private boolean taskCountdownStarted = false;
    private Timer stepTimer;
    private boolean stepCountdownStarted = false;

    private Timer extraTimer;

    /**
     * Stores the collaborators only; no view exists until onCreate inflates rootView.
     */
    public HomeStepView(Activity activity, HomeStepPresenter presenter, StepCallback callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * Loads the page again (its tasks with it). Does nothing while HomeActivity.loadingStatus is
     * non-zero; onLoadError puts it back to 0 so sign-in reloads can run again.
     */
    private void reloadTasks() {
        if (HomeActivity.loadingStatus != 0) {
            return;
        }
        requestHomeData();
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void requestHomeData() {
        if (presenter == null) {
            return;
        }
        // Passes 2, as retryLoad does, while pull-to-refresh passes 1.
        presenter.requestData(2);
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null activity counts as finished; otherwise the activity counts as finished while it is
     * finishing or after it is destroyed.
     */
    private boolean isActivityFinished() {
        if (activity == null) {
            return true;
        }

        if (activity instanceof Activity) {
            return activity.isFinishing() || activity.isDestroyed();
        }

        return false;
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers one binder per item class, so every class that showData may put into items needs
     * an entry here. It reads views from rootView, so it must run after onCreate has inflated the
     * layout.
     */
    private void initView() {
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new MainFlowTopItemViewBinder(this));
        adapter.register(HomeLotteryTask.class, new LotteryTaskBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageItemViewBinder());
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        // Clicks in this binder reach onRefreshRequested, which forwards them to
        // callback.onVideoRefresh.
        adapter.register(HomeToolImageTask.class, new MainImageViewBinder(() -> onRefreshRequested()));
        adapter.register(HomeMeDivider.class, new HomeMeDividerViewBinder());
        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryTitleBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskBinder());
        adapter.register(ATMTaskInfo.class, new AtmTaskBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder(EventCodes.TASK_LIST,0));

        //匹配recyclerView 数据适配器
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);

        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls made on every tick redraw rows
        // without the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Tapping the empty view retries the load, but only when ClickUtils.isClickAllowed returns
        // true.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isClickAllowed()) {
                    retryLoad();
                }
            }
        });

        // Pull-to-refresh calls onRefresh here. showData or onLoadError later turns the spinner
        // off.
        refreshLayout.setOnRefreshListener(this);

        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFloatingWidgetClick();
                }
            }
        });

        // Visibility is set in showData from isBaiYuanFinish; a tap opens CashRedEnvelopeActivity.
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) {
                    return;
                }

                Intent intent = new Intent(activity,CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * The timer first fires at once and then every 1100 ms on its own thread, and each tick hands
     * the list work to HandlerUtils.postDelayed with no delay. Every VideoTaskInfo whose
     * remain_time is above 0 loses 1 and its row is redrawn; for example 3 becomes 2, 1 and 0 over
     * three ticks and then stays at 0.
     */
    public void startVideoCountdown() {
        if (videoCountdownStarted) {
            return;
        }

        Logger.d(TAG, "countdown== startTime");
        videoCountdownStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                HandlerUtils.postDelayed(new BaseRunnable() {
                    @Override
                    public void run() {
                        // Before the first data arrives the list is empty, so the tick does
                        // nothing.
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            Object obj = items.get(i);
                            if (obj == null) {
                                continue;
                            }
                            if (obj instanceof VideoTaskInfo) {
                                VideoTaskInfo bean = (VideoTaskInfo) obj;
                                int time = bean.getData().getRemain_time();
                                // Values stop at 0 and never go negative; rows already at 0 are
                                // not redrawn.
                                if (time > 0) {
                                    time -= 1;
                                    bean.getData().setRemain_time(time);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    public void stopVideoCountdown() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    /**
     * Works like startVideoCountdown but counts down the countdown field of each task list bean,
     * stopping at 0.
     */
    public void startTaskCountdown() {
        if (taskCountdownStarted) {
            return;
        }
        Logger.d(TAG, "startTaskTime == startTime");
        taskCountdownStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                HandlerUtils.postDelayed(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            Object obj = items.get(i);
                            if (obj == null) {
                                continue;
                            }
                            if (obj instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean bean = (HomeTask.DataBean.ListBean) obj;
                                int time = bean.getCountdown();
                                if (time > 0) {
                                    time -= 1;
                                    bean.setCountdown(time);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    public void stopTaskCountdown() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    /**
     * Counts down the header item only. Each header task bean's times, and yundongRedTime, drop by
     * 1 per tick while above 1, so they stop at 1, not 0; for example 3 becomes 2, then 1, then
     * stays.
     */
    public void startStepCountdown() {
        if (stepCountdownStarted) {
            return;
        }

        Logger.d(TAG, "countdown== startStepTime");
        stepCountdownStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                HandlerUtils.postDelayed(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        boolean needRefresh = false;
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            Object obj = items.get(i);
                            if (obj == null) {
                                continue;
                            }

                            if (obj instanceof HomeMainUserInfo) {
                                HomeMainUserInfo mainUserInfo = (HomeMainUserInfo) obj;
                                List<MainHeaderTaskBean> taskBeanList = mainUserInfo.getTaskBeanList();
                                //先处理每轮红包的倒计时
                                if (taskBeanList != null) {
                                    for (int j = 0; j < taskBeanList.size(); j++) {
                                        MainHeaderTaskBean bean = taskBeanList.get(j);
                                        if (bean == null) {
                                            continue;
                                        }
                                        int time = bean.getTimes();
                                        if (time > 1) {
                                            time -= 1;
                                            bean.setTimes(time);
                                            needRefresh = true;
                                        }

                                    }
                                }
                                //再处理下倒计时综合红包
                                if (mainUserInfo.getData() != null && mainUserInfo.getData().getYundongRedTime() > 1) {
                                    int time = mainUserInfo.getData().getYundongRedTime();
                                    if (time > 1) {
                                        time -= 1;
                                        mainUserInfo.getData().setYundongRedTime(time);
                                        needRefresh = true;
                                    }
                                }

                                // The header row is redrawn only when at least one of its values
                                // changed on this tick.
                                if (needRefresh) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    /**
     * cancel stops future ticks, purge drops the cancelled task, and nulling the field lets the
     * stop be called again without effect.
     */
    public void stopStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    public void stopExtraTimer() {
        if (extraTimer != null) {
            extraTimer.cancel();
            extraTimer.purge();
            extraTimer = null;
        }
    }

    /**
     * The event's contents are not read. Gold comes from the stored KEY_USER_GOLD string, with "0"
     * when it is absent, and it is only applied when index 0 holds the header item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event == null) {
            return;
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        Object obj = items.get(0);
        if (obj instanceof HomeMainUserInfo) {
            HomeMainUserInfo info = (HomeMainUserInfo) obj;
            HomeMainUserDataBean data = info.getData();
            if (data != null) {
                data.setGold(NumberParser.parseInt(AppSettings.INSTANCE.getString("KEY_USER_GOLD", "0")));

                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * The order matters: rootView must exist before initView looks up views in it. With a null
     * activity nothing is registered or inflated, and rootView stays null. The layout is inflated
     * without a parent, so the caller attaches getRootView itself.
     */
    public void onCreate(Bundle bundle) {
        if (activity == null) {
            return;
        }

        EventBus.getDefault().register(this);
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        initView();
        AppSettings.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickUtils.init();
        requestHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent signInEvent) {
        if (signInEvent != null && signInEvent.isSuccess()) {
            // Waits 200 ms before calling reloadTasks, which still skips the reload while
            // HomeActivity.loadingStatus is non-zero.
            rootView.postDelayed(() -> reloadTasks(), 200);
        }
    }

    /**
     * Errors reported through TaskListener are only logged.
     */
    @Override
    public void onError(String errMsg) {
        Logger.e(TAG, "errMsg = " + errMsg);
    }

    /**
     * No work is done on pause, resume, start or stop; the countdown timers keep running until
     * their stop methods or onDestroy cancel them.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Posts TabConfigEvent, then requests with 1; the refreshing state is cleared when showData or
     * onLoadError answers.
     */
    @Override
    public void onRefresh() {
        if (presenter == null) {
            return;
        }

        EventBus.getDefault().post(new TabConfigEvent());
        presenter.requestData(1);
    }

    public void onLoadError(String msg) {
        Logger.d(TAG, msg);
        loadFailed = true;
        hideLoading();
        HomeActivity.loadingStatus = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // The empty view appears only when the adapter holds no items, so a failed refresh keeps
        // the list already on screen.
        if (adapter != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * Forwards the reward's gold with false; showSignReward passes true for sign-in rewards.
     */
    public void showFlowReward(FlowRewardBean flowRewardBean) {
        if (callback != null) {
            callback.onGoldReward(flowRewardBean.getGold(), false);
        }
    }

    /**
     * An empty or null list shows the empty view only if nothing is displayed yet. Otherwise index
     * 0 must be a HomeMainUserInfo with non-null data, or the old items stay and the method
     * returns early. For example, [header, video with remain_time 5, task with countdown 0, task
     * with countdown 30] starts the video countdown and, through the second task, the task
     * countdown. HomeUpdateFloatViewEvent is posted at the end, and also on the missing-header
     * path.
     */
    public void showData(List<Object> data) {
        hideLoading();
        loadFailed = false;

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            if (data == null || data.isEmpty()) {
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
            } else {

                //第一个是个人信息
                if (data.get(0) != null && data.get(0) instanceof HomeMainUserInfo) {
                    userInfo = (HomeMainUserInfo) data.get(0);
                } else {
                    showEmptyView();
                    EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
                    return;
                }

                HomeMainUserDataBean homeMainUserDataBean = userInfo.getData();
                if (homeMainUserDataBean == null) {
                    showEmptyView();
                    return;
                }

                if (floatingWidget != null && !isActivityFinished()) {
                    String pfhbIcon = homeMainUserDataBean.getPfhbIcon();
                    Logger.e(TAG, "floatUrl = " + pfhbIcon);

                    // An empty icon URL stops the widget. Otherwise Glide loads the icon, with
                    // home_icon_piao shown if loading fails, and the widget is started with an
                    // edge margin of 8.
                    if (TextUtils.isEmpty(pfhbIcon)) {
                        floatingWidget.stop();
                        Logger.e(TAG, "floatingWidget stop ");
                    } else {
                        floatingWidget.init();
                        Glide.with(AppHolder.context)
                                .load(pfhbIcon)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget);
                        floatingWidget.bindActivity(activity);
                        floatingWidget.setEdgeMargin(8);
                        floatingWidget.start();
                        Logger.e(TAG, "floatingWidget start ");
                    }
                }

                // Looks from index 1 at the first VideoTaskInfo only and stops there whether or
                // not its remain_time starts the countdown.
                for (int i = 1; i < data.size(); i++) {
                    Object obj = data.get(i);
                    if (obj == null) {
                        continue;
                    }

                    if (obj instanceof VideoTaskInfo) {
                        VideoTaskInfo videoTaskInfo = (VideoTaskInfo) obj;
                        if (videoTaskInfo.getData() != null && videoTaskInfo.getData().getRemain_time() > 1) {
                            startVideoCountdown();
                        }
                        break;
                    }
                }

                //开始任务倒计时
                for (int i = 1; i < data.size(); i++) {
                    Object obj = data.get(i);
                    if (obj == null) {
                        continue;
                    }

                    if (obj instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean taskInfo = (HomeTask.DataBean.ListBean) obj;
                        if (taskInfo.getCountdown() > 1) {
                            startTaskCountdown();
                            break;
                        }
                    }
                }

                //处理动画的显示和隐藏
                if (animationLayout != null) {
                    if (homeMainUserDataBean.isBaiYuanFinish()) {
                        animationLayout.setVisibility(View.GONE);
                    } else {
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }

                hideEmptyView();
                // Clears and refills the same list instance so the running timers see the new
                // items.
                items.clear();
                items.addAll(data);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();

                // Starts the header countdown only when yundongRedTime is above 1, the same bound
                // its tick uses.
                if(userInfo!=null&&userInfo.getData()!=null&&userInfo.getData().getYundongRedTime()>1){
                    startStepCountdown();
                }
            }
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }
    }

    @Override
    public void onSignTask(HomeSignTask signTask) {
        if (presenter != null) {
            presenter.requestSign();
        }
    }

    public void onRefreshRequested() {
        if (callback != null) {
            callback.onVideoRefresh();
        }
    }

    @Override
    public void onTaskRefresh() {
        if (callback != null) {
            callback.onTaskRefresh();
        }
    }

    /**
     * 显示签到礼金红包
     */
    public void showSignReward(SignRewardBean signRewardBean) {
        Logger.d("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (callback != null) {
            callback.onGoldReward(signRewardBean.getGold(), true);
        }
    }

    /**
     * Removes every pending handler message, unregisters from EventBus to balance onCreate, and
     * cancels all four timers, so no tick fires against views that are gone.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);

        stopVideoCountdown();
        stopStepTimer();
        stopExtraTimer();
        stopTaskCountdown();
    }

    @Override
    public void handleMsg(Message msg) {

        if (activity != null && handler == null) {
        }
    }

    /**
     * Unlike reloadTasks, this ignores HomeActivity.loadingStatus and requests at once with 2
     * after hiding the loading bar and the empty view.
     */
    public void retryLoad() {
        hideLoading();
        hideEmptyView();

        if (presenter == null) {
            return;
        }

        presenter.requestData(2);
    }

    /**
     * Null until showData has accepted data.
     */
    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }


    /**
     * Null until onCreate has inflated the layout.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * The flag is cleared before requesting, so repeated calls start only one request until the
     * next failure sets it again.
     */
    public void reloadIfLoadFailed() {
        if (loadFailed) {
            loadFailed = false;
            requestHomeData();
        }
    }

    /**
     * The header refresh itself is done by the callback.
     */
    public void refreshMainHeader() {
        if (callback != null) {
            callback.onRefreshHeader();
        }
    }

    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }

    /**
     * The localGold argument is not used; the callback gets the bean's gold as a string.
     */
    @Override
    public void onGoldReceived(GoldBean goldBean, String localGold) {
        if (callback != null && goldBean != null) {
            callback.onGoldUpdate(goldBean.getGold() + "");
        }
    }

    /**
     * Replaces the header's task list and redraws position 0, where showData places the header. It
     * starts the step countdown when any bean's times is above 1, matching the bound the tick
     * counts down to.
     */
    public void updateTaskBeans(List<MainHeaderTaskBean> taskBeanList) {
        if (taskBeanList == null || userInfo == null) {
            return;
        }

        userInfo.setTaskBeanList(taskBeanList);
        adapter.notifyItemChanged(0);

        //开启步数倒计时任务
        for (int j = 0; j < taskBeanList.size(); j++) {
            MainHeaderTaskBean taskBean = taskBeanList.get(j);
            if (taskBean == null) {
                continue;
            }
            if (taskBean.getTimes() > 1) {
                startStepCountdown();
                break;
            }
        }

    }

    @Override
    public void onHeaderTaskClick(MainHeaderTaskBean mainHeaderTaskBean) {
        if (callback != null) {
            callback.onHeaderTaskClick(mainHeaderTaskBean);
        }
    }

    /**
     * No work is done when the view is shown.
     */
    public void onShow() {
    }
}
