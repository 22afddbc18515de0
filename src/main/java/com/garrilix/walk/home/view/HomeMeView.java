/*
 * Builds and drives a "me" screen: it inflates a layout with a pull-to-refresh RecyclerView whose
 * multi-type adapter binds each item class to its own binder. A refresh can come from a delayed
 * first call, the pull gesture, a tap on the empty view, or a pending WeChat-sync flag. Each
 * refresh asks the presenter for user data and page 1. A non-empty result replaces the shown items
 * after the extra feature entries are moved into featureList. EventBus events patch the gold value
 * in the user-info header or mark a refresh as pending. initView must run first, and it registers
 * with EventBus, which unregisterEventBus undoes.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppHolder;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.presenter.HomeMePresenter;
import com.garrilix.walk.home.view.binder.HomeBannerViewBinder;
import com.garrilix.walk.home.view.binder.HomeImageAdTaskBinder;
import com.garrilix.walk.home.view.binder.HomeMeCompanyViewBinder;
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder;
import com.garrilix.walk.home.view.binder.HomeMeFeatureViewBinder;
import com.garrilix.walk.home.view.binder.HomeMeUserInfoViewBinder;
import com.garrilix.walk.home.view.binder.HomeTaskItemViewBinder;
import com.garrilix.walk.home.view.binder.ImageTaskBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.HomeMeCallback;
import unnamed.Logger;
import unnamed.NumberParser;

public class HomeMeView implements PullRefreshLayout.OnRefreshListener {

    private static final String logTag = "\u1624";
    private Context context;
    private HomeMePresenter presenter;
    private HomeMeCallback callback;
    private View rootView;
    private RelativeLayout gamesCenterView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private XLinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful load, so
     * the adapter and this field share one instance.
     */
    private List<Object> items;
    /**
     * Reset to 1 by onRefresh and incremented after each non-empty load, so it only ever exceeds 1
     * between a load and the next refresh.
     */
    private int pageIndex = 1;
    /**
     * Feature entries removed from the visible list, passed as an extra when user settings open;
     * rebuilt by each filterFeatureItems call.
     */
    private List<HomeMeFeatures.DataBean.ListBean> featureList;
    /**
     * Set by a WeChat-sync event and consumed once by refreshIfNeeded.
     */
    private boolean needRefresh;

    public HomeMeView(Context context, HomeMePresenter presenter, HomeMeCallback callback) {
        items = new ArrayList<>();
        this.context = context;
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * Does nothing without a context, which leaves every view field null; the null checks in the
     * other methods cover that case.
     */
    public void initView(Bundle savedInstanceState) {
        if (context == null) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.home_me_view, null);
        featureList = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        // Each bean class maps to exactly one binder, so any item type in loaded data must be
        // registered here or the adapter cannot bind it.
        adapter.register(HomeMeUserInfo.class, new HomeMeUserInfoViewBinder(callback));
        adapter.register(HomeBannerInfo.class, new HomeBannerViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder(EventCodes.TASK_CLICK, 1));
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new HomeMeFeatureViewBinder());
        adapter.register(HomeMeDivider.class, new HomeMeDividerViewBinder());
        adapter.register(HomeMeCompany.class, new HomeMeCompanyViewBinder());
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        adapter.register(HomeImageAdTask.class, new HomeImageAdTaskBinder());
        gamesCenterView = rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        layoutManager = new XLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged(0) from a gold update and full data-set changes
        // redraw in place without the default change animation.
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);
        // The first load is posted 200 ms after inflation rather than run inline, so it starts
        // once the view has had a chance to be attached.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 200);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only when ClickUtils.isFastClick() returns true; otherwise the tap is
                // ignored.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                onRefresh();
            }
        });
        // Registration happens last, after all views exist, so subscriber methods never see a
        // half-built view.
        EventBus.getDefault().register(this);
    }

    public void onLoadError(String errorMsg) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // The error hides nothing already on screen: the empty view appears only when the
            // adapter holds no items.
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
        Logger.e(logTag, errorMsg);
    }

    public void onDataLoaded(List<Object> data) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Empty or null data never clears the list; the empty view is shown only when the
            // adapter currently holds an empty list.
            if (data == null || data.isEmpty()) {
                if (adapter.getItems() == null || !adapter.getItems().isEmpty()) {
                    return;
                }
                showEmptyView();
                return;
            }
            // The old contents are dropped before the copy, then filtering runs on the new copy
            // before the adapter sees it.
            items.clear();
            items.addAll(data);
            filterFeatureItems();
            AppHolder.instance.refreshAppState();
            hideEmptyView();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    /**
     * Clearing the flag before refreshing means several sync events that arrive before this call
     * still cause a single refresh.
     */
    public void refreshIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public View getGamesCenterView() {
        return gamesCenterView;
    }

    // Moves feature entries other than the fixed settings entries out of the list into featureList
    private void filterFeatureItems() {
        // An empty list returns before featureList is cleared, so the previous features stay
        // available to openUserSettings.
        if (items == null || items.isEmpty()) {
            return;
        }
        featureList.clear();
        // The loop walks a snapshot because it removes from items as it goes; iterating items
        // directly while removing would throw ConcurrentModificationException.
        CopyOnWriteArrayList<Object> list = new CopyOnWriteArrayList<>(items);
        for (Object o : list) {
            if (o instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean item = (HomeMeFeatures.DataBean.ListBean) o;
                // Items whose text is one of the five fixed labels stay in the visible list. The
                // first of those labels is marked as first, and every other feature item moves to
                // featureList.
                if ("用户协议".equals(item.getText()) || "隐私政策".equals(item.getText())
                        || "关于我们".equals(item.getText()) || "版本更新".equals(item.getText())
                        || "联系客服".equals(item.getText())) {
                    if ("用户协议".equals(item.getText())) {
                        item.setFirst(true);
                    }
                } else {
                    featureList.add(item);
                    // remove(Object) drops the first equal element, so two equal feature items are
                    // both removed across two iterations.
                    items.remove(o);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts from page 1. The results come back through onDataLoaded or
        // onLoadError.
        pageIndex = 1;
        hideLoading();
        hideEmptyView();
        if (presenter == null) {
            return;
        }
        presenter.loadUserData();
        presenter.loadPage(pageIndex);
        // Posted even though the loads are asynchronous, so other subscribers react at refresh
        // time, not when the data arrives.
        EventBus.getDefault().post(new TabConfigEvent());
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread and only records that a refresh is due; the refresh itself waits for
     * refreshIfNeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent event) {
        if (event != null && event.isSynWeChat()) {
            needRefresh = true;
            Logger.d(logTag, "onSynWeChatEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // Updates only when the first shown item is the user-info header with data; in any other
        // case the event is ignored.
        if (event == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        Object item = items.get(0);
        if (!(item instanceof HomeMeUserInfo)) {
            return;
        }
        HomeMeUserInfo homeMeUserInfo = (HomeMeUserInfo) item;
        HomeMeUserInfo.DataBean userInfoData = homeMeUserInfo.getData();
        if (userInfoData == null) {
            return;
        }
        // The gold value is read from saved settings, not from the event, with "0" as the default
        // before parsing; the header is then redrawn at position 0 only.
        userInfoData.setGold(NumberParser.parseInt(
                AppSettings.getString("KEY_USER_GOLD", "0")));
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    public void release() {
    }

    /**
     * Sends the features moved out by filterFeatureItems to the settings screen as a Serializable
     * extra after logging a tracking event.
     */
    public void openUserSettings() {
        EventTracker.getInstance().onEvent(AppHolder.instance, "51_cdyb_mdsj");
        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.putExtra("HomeMeFeaturesList", (Serializable) featureList);
        context.startActivity(intent);
    }
}
