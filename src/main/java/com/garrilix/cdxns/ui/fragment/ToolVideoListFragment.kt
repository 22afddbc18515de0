/*
 * Shows a full-screen vertical pager of video detail pages. In mode 0 the pages come from network
 * requests keyed on videoType; in mode 1 they come from a list handed in through the arguments.
 * initView sets up the player settings, the refresh callbacks and the pager, and initData then
 * fills the adapter. The listResult observer in createObserver replaces or appends pages and
 * closes the refresh indicator. Each page change may ask for more items once few remain, and it
 * decides whether pull-to-refresh and load-more are enabled, while the favorite flag lives in the
 * shared appViewModel and is mirrored onto the favorite button.
 */
package com.garrilix.cdxns.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.garrilix.cdxns.player.PlayerSettings
import com.garrilix.cdxns.ui.adapter.VideoListFragmentAdapter
import com.garrilix.cdxns.databinding.ToolFragmentVideoListBinding
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel
import com.garrilix.common.R
import com.garrilix.common.app.appViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StatusBarHelper
import androidx.viewpager2.widget.ViewPager2

class ToolVideoListFragment : BaseDbFragment<ToolVideoDetailViewModel,ToolFragmentVideoListBinding>() {

    companion object {
        /**
         * Sets mode 1 and copies the list into videoList, in the arguments, so a fragment that the
         * system makes again (a configuration change, a restored process) has them too. initData
         * later puts the list into the adapter and jumps to index.
         */
        fun newInstance(videoType: String,typeId:Int,index:Int,list:List<VideoTypeListBean.Result.Data.Data_2>): Fragment {
            return ToolVideoListFragment().apply {
                arguments = Bundle().apply {
                    putInt("mode", 1)
                    putString("videoType", videoType)
                    putSerializable("videoList", ArrayList(list))
                    putInt("startIndex", index)
                    putInt("typeId", typeId)
                }
            }
        }
    }

    /**
     * Read from the arguments on each access; with no arguments, or no "mode" key, this is 0, the
     * network-fed mode.
     */
    private val mode get() = arguments?.getInt("mode") ?: 0
    private var videoListAdapter: VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Data_2>? = null
    private val typeId get() = arguments?.getInt("typeId") ?: 0
    private val startIndex get() = arguments?.getInt("startIndex") ?: 0
    private val videoType get() = arguments?.getString("videoType") ?: ""
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val videoList get() = arguments?.getSerializable("videoList") as? List<VideoTypeListBean.Result.Data.Data_2> ?: emptyList()
    /**
     * The same instance is handed to every detail page the adapter creates; initView sets
     * refreshEnabled and allowedTypes on it before the pager is built.
     */
    private var playerSettings = PlayerSettings()
    private val handler = Handler(Looper.getMainLooper())
    private val proxyClick by lazy { ClickProxy() }

    inner class ClickProxy {
        fun toggleFavorite() {
            // Taps are dropped whenever ClickUtils.isFastClick returns false.
            if (!ClickUtils.isFastClick()) return
            // Flips the shared flag: true becomes false and false becomes true, and null also
            // becomes false because null == false is false.
            appViewModel.favorite.value = appViewModel.favorite.value == false
        }

        fun closePage() {
            // Same gate as above, but with the class name and 500 passed to isFastClick.
            if (!ClickUtils.isFastClick(ClickProxy::class.java.name, 500)) return
            mActivity.finish()
        }
    }

    private fun bindRefreshListeners() {
        with(mDatabind.refreshLayout) {
            // A pull-to-refresh asks for 10 items and replaces the list, while load-more uses the
            // default of 20 and appends.
            setOnRefreshListener { requestVideos(true,"10") }
            setOnLoadMoreListener { requestVideos(false) }
            setRefreshHeader(createHeader(context, this))
            setRefreshFooter(createFooter(context, this))
        }
    }

    private fun initVideoListViewPager() {
        // Every position gets a ToolVideoDetailFragment sharing playerSettings, whatever the mode.
        videoListAdapter = VideoListFragmentAdapter(this) { index, it ->
            when (mode) {
                else ->{
                    ToolVideoDetailFragment.newInstance(index,it,playerSettings)
                }
            }
        }
        mDatabind.videoPager.apply {
            adapter = videoListAdapter
            orientation = ViewPager2.ORIENTATION_VERTICAL
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Remembers the last handled position, so repeated callbacks for the same page do
                // nothing.
                private var last = -1
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (last != position) {
                        last = position
                        val count = videoListAdapter?.itemCount ?: -1
                        // Example: with preloadCount 3 and 10 items, on page 7 leftCount is 3, so
                        // the next batch is requested before the end is reached. With 3 or fewer
                        // items in total, or no adapter (count -1), no preload happens.
                        if (count > playerSettings.preloadCount) {
                            val leftCount = count - currentItem
                            if (leftCount <= playerSettings.preloadCount || currentItem == count - 1) {
                                requestVideos(false)
                            }
                        }
                        // Load-more is enabled only on the last page, and pull-to-refresh only on
                        // page 0 and only when refreshEnabled is set (mode 0).
                        val isLast = position == count - 1
                        val isFirst = position == 0 && playerSettings.refreshEnabled
                        mDatabind.refreshLayout.setEnableLoadMore(isLast)
                        mDatabind.refreshLayout.setEnableRefresh(isFirst)
                    }
                }
            })
            // ViewPager2 keeps up to 7 pages on each side of the current one created.
            offscreenPageLimit = 7
        }
    }

    private fun createHeader(ctx: Context, parent: RefreshLayout): RefreshHeader {
        // Header and footer both set the same transparent and light-gray primary colors on the
        // layout.
        parent.setPrimaryColorsId(R.color.transparent, R.color.color_F8F8F8)
        return ClassicsHeader(ctx)
    }

    private fun createFooter(ctx: Context, parent: RefreshLayout): RefreshFooter {
        parent.setPrimaryColorsId(R.color.transparent, R.color.color_F8F8F8)
        return ClassicsFooter(ctx).apply { setTextSizeTitle(20f) }
    }

    private fun requestVideos(isRefresh: Boolean,pageSize:String="20") {
        // With no videoType there is nothing to request, so the footer goes straight into the
        // no-more-data state.
        if(TextUtils.isEmpty(videoType)){
            mDatabind.refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        // ends the indicator as failed after 8 s unless a result arrives first
        if (isRefresh) mDatabind.refreshLayout.finishRefresh(8000,false,null)
        else mDatabind.refreshLayout.finishLoadMore(8000,false,false)
        // The answer comes back through listResult, handled in createObserver.
        mViewModel.fetchVideoList(videoType,pageSize,isRefresh)
    }

    override fun createObserver() {
        super.createObserver()
        appViewModel.favorite.observeInFragment(this) {
            // A null value shows the button unselected.
            mDatabind.favoriteButton.isSelected = it == true
        }

        mViewModel.listResult.observe(this){ data->
            if (isDetached || data == null) return@observe
            if (data.isSuccess) {
                // A refresh replaces the pages and a load-more appends them; a null list counts as
                // empty. Either way the indicator ends in the no-more-data state.
                if (data.isRefresh) {
                    videoListAdapter?.replaceAll(data.list ?: emptyList())
                    mDatabind.refreshLayout.finishRefreshWithNoMoreData()
                } else {
                    videoListAdapter?.addAll(data.list ?: emptyList())
                    mDatabind.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                // On failure the adapter is left as it was and only the indicator is closed.
                if (data.isRefresh) mDatabind.refreshLayout.finishRefreshWithNoMoreData()
                else mDatabind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initData() {
        super.initData()
        when (mode) {
            // The first mode-0 request is a load-more of 10, so the items are appended to the
            // empty adapter.
            0 -> requestVideos(false,"10")
            1 -> {
                // Mode 1 also starts loadVideoTypes for typeId, but shows the handed-in list at
                // once.
                mViewModel.loadVideoTypes(typeId)
                videoListAdapter?.replaceAll(videoList)

                val count = videoListAdapter?.itemCount ?: 0
                // An out-of-range start is ignored and the pager stays on page 0; e.g. with 5
                // items, startIndex 5 is skipped.
                if (startIndex in 0 until count) {
                    mDatabind.videoPager.setCurrentItem(startIndex, false)
                }
            }
        }
        // Seeds a missing favorite value with false; an existing value is kept.
        appViewModel.favorite.value = appViewModel.favorite.value ?: false
        // With no videoType both gestures are turned off; otherwise refresh is switched on while
        // the adapter is still empty.
        if(TextUtils.isEmpty(videoType)){
            mDatabind.refreshLayout.setEnableRefresh(false)
            mDatabind.refreshLayout.setEnableLoadMore(false)
        }else{
            if ((videoListAdapter?.itemCount?: 0) <= 0) {
                mDatabind.refreshLayout.setEnableRefresh(true)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setFullScreen(mActivity)
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        mDatabind.viewModel = mViewModel
        mDatabind.click = proxyClick
        // Pull-to-refresh is allowed only in mode 0; the page-change callback reads this.
        playerSettings.refreshEnabled = mode == 0

        // On API 33 and above only type 1 is allowed; below that, four types are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            playerSettings.allowedTypes = arrayOf(1)
        } else {
            playerSettings.allowedTypes = arrayOf(1, 2, -1, -2)
        }

        // videoListAdapter stays null until initVideoListViewPager runs, and the ?. calls
        // elsewhere are skipped until then.
        bindRefreshListeners()
        initVideoListViewPager()
        // The inverse of refreshEnabled, so this is true in mode 1 and false in mode 0.
        mViewModel.favoriteState.value = !playerSettings.refreshEnabled
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on the main-thread handler.
        handler.removeCallbacksAndMessages(null)
        appViewModel.favorite.removeObservers(this)
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while the fragment is resumed; it is set again in onResume.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setKeepScreenOn(mActivity)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
