/*
 * Shortcuts for wiring lists, paged results, pagers and tabs. setup gives a RecyclerView its
 * layout manager and adapter, and the four other names call it. handleResult feeds one ListResult
 * page into a BaseQuickAdapter and settles the SmartRefreshLayout. initViewPager and initIndicator
 * connect a ViewPager2 to a TabLayout, and the pager must be set up first.
 */
package com.garrilix.mvvm.ext

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.ListResult

/** Gives the list its layout manager and adapter; [isScroll] lets it scroll inside a scrolling parent. */
fun RecyclerView.setup(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = isScroll
    return this
}

fun RecyclerView.initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
    setup(layoutManager, adapter, isScroll)

fun RecyclerView.initRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
    setup(layoutManager, adapter, isScroll)

fun RecyclerView.setupRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
    setup(layoutManager, adapter, isScroll)

fun RecyclerView.setupRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean = true) =
    setup(layoutManager, adapter, isScroll)

/**
 * Shows a page of [result]: the first page replaces the list, a later one is appended; the refresh
 * layout ends its refresh or load-more, with no more data after the last page. A failed page
 * toasts why and leaves the list as it was.
 */
fun <T> handleResult(result: ListResult<T>, adapter: BaseQuickAdapter<T, *>, refresh: SmartRefreshLayout) {
    if (!result.isSuccess) {
        ToastUtils.showToast(result.errMessage)
        // Passing false ends the refresh or load-more in its failed state.
        if (result.isRefresh) refresh.finishRefresh(false) else refresh.finishLoadMore(false)
        return
    }
    // A null list counts as an empty page.
    val list = result.list.orEmpty()
    if (result.isRefresh) {
        adapter.setList(list)
        refresh.finishRefresh()
    } else {
        adapter.addData(list)
    }
    // Compares everything loaded so far with the total. With a total of 25 in pages of 10, the
    // first two pages leave load-more on, and the third page of 5 reaches 25 and turns it off.
    // This also runs after a refresh, so a first page that holds every item stops load-more at
    // once.
    if (adapter.data.size >= result.total) refresh.finishLoadMoreWithNoMoreData() else refresh.finishLoadMore()
}

@JvmName("handleListResult")
fun <T> ListResult<T>.handleResult(adapter: BaseQuickAdapter<T, *>, refresh: SmartRefreshLayout) =
    handleResult(this, adapter, refresh)

/** Pages through [fragments], all of them kept alive. */
fun ViewPager2.initViewPager(fragment: Fragment, fragments: ArrayList<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }
    // Keeps every page alive beside the one shown. ViewPager2 rejects a limit of 0, so the list
    // must not be empty.
    offscreenPageLimit = fragments.size
    return this
}

/**
 * Tabs named [titles] for the pages of [viewPager]; [fill] spreads them over the width; [indicatorMode]
 * is how the indicator moves between tabs (TabLayout's linear 0 or elastic 1).
 */
fun TabLayout.initIndicator(viewPager: ViewPager2, titles: List<String>, fill: Boolean, indicatorMode: Int) {
    tabMode = TabLayout.MODE_FIXED
    tabGravity = if (fill) TabLayout.GRAVITY_FILL else TabLayout.GRAVITY_CENTER
    tabIndicatorAnimationMode = indicatorMode
    // attach needs viewPager to have its adapter already, so call initViewPager first. titles
    // needs an entry for every page, or the lookup by position throws.
    TabLayoutMediator(this, viewPager) { tab, position -> tab.text = titles[position] }.attach()
}
