/*
 * Shows a three-column grid of videos and opens a list screen for a tapped one. initData asks the
 * view model for the list, and createObserver hands each emitted list to the adapter. Tapping a
 * cell starts ToolVideoListFragment with the tapped position and the adapter's current data. The
 * title bar's left button finishes the host activity.
 */
package com.garrilix.cdxns.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.cdxns.databinding.ToolFragmentDiyVideoMoreBinding
import com.garrilix.cdxns.ui.adapter.ToolMainVideoAdapter
import com.garrilix.cdxns.viewmodel.ToolDiyVideoMoreViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import android.os.Bundle

/**
 * 自定义视频更多
 */
class ToolDiyVideoMoreFragment :
    BaseDbFragment<ToolDiyVideoMoreViewModel, ToolFragmentDiyVideoMoreBinding>() {
    /**
     * Created on first use and shared by the observer, the recycler view and the click listener,
     * so all three work on the same data.
     */
    private val videoTypeListAdapter by lazy { ToolMainVideoAdapter() }

    override fun createObserver() {
        // Observing with viewLifecycleOwner ends the updates when the view is destroyed, so no
        // list is pushed into a discarded view.
        mViewModel.videoListLiveData.observe(viewLifecycleOwner) {
            videoTypeListAdapter.setList(it)
        }
    }

    override fun initData() {
        mViewModel.requestVideoList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleBar.setTitle("自定义动画")
        mDatabind.titleLayout.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })
        mDatabind.rvVideo.initRecyclerView(
            GridLayoutManager(context, 3),
            videoTypeListAdapter, false
        )
        // The position indexes into the data passed with it. Tapping the fourth cell sends
        // position 3 with the whole list, not just the one item.
        videoTypeListAdapter.setOnItemClickListener { _, _, position ->
            startFragment(ToolVideoListFragment.newInstance(
                "",
                0, position,
                videoTypeListAdapter.data
            ))
        }
    }

    inner class ProxyClick {

    }
}
