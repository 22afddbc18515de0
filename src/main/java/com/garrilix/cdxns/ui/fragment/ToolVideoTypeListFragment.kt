/*
 * Shows a three-column grid of videos for one category code, loaded 12 at a time through the view
 * model with pull-to-refresh and load-more. initView reads the code and title from the arguments
 * set by newInstance and wires the title bar and refresh callbacks. initData makes the first
 * refresh, and each listResult is passed to handleResult together with the adapter and the refresh
 * layout. Tapping an item opens ToolVideoListFragment in its list mode with the loaded items and
 * the tapped position.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.cdxns.databinding.ToolFragmentVideoTypeListBinding
import com.garrilix.cdxns.ui.adapter.ToolMainVideoAdapter
import com.garrilix.cdxns.viewmodel.ToolVideoTypeListViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.handleResult
import com.garrilix.mvvm.ext.setup

class ToolVideoTypeListFragment :
    BaseDbFragment<ToolVideoTypeListViewModel, ToolFragmentVideoTypeListBinding>() {
    private var total = 0
    private val adapter by lazy { ToolMainVideoAdapter() }

    /**
     * Used only when there are no arguments; arguments without a "TYPE" key give an empty string
     * instead.
     */
    private var videoTypeCode = "318037"
    private var title = ""

    inner class ClickProxy {

    }

    private fun loadData(isListRefresh: Boolean) {
        if (isListRefresh) {
            // Schedules the indicator to close after 8 s, so it does not spin on if no result
            // comes.
            mDatabind.refreshLayout.finishRefresh(8000)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000)
        }
        mViewModel.loadVideos(isListRefresh, videoTypeCode, "12")
    }

    private fun initRecyclerView() {
        mDatabind.rvVideo.setup(GridLayoutManager(context,3), adapter,false)

        adapter.setOnItemClickListener { _, _, position ->
            val list = adapter.data.toList()
            startFragmentWith(ToolVideoListFragment.newInstance(videoTypeCode,0 ,position, list))
        }
    }

    override fun createObserver() {
        mViewModel.listResult.observe(viewLifecycleOwner) {
            total = it.total
            handleResult(
                it,
                adapter,
                mDatabind.refreshLayout
            )
        }
    }

    override fun initData() {
        loadData(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxy = ClickProxy()

        arguments?.let {
            // An empty code here makes ToolVideoListFragment skip its own requests.
            videoTypeCode = it.getString("TYPE","")
            title = it.getString("TITLE","")
        }

        mDatabind.toolbar.titleBar.title = title
        mDatabind.toolbar.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        initRecyclerView()

        mDatabind.refreshLayout.setOnLoadMoreListener {
            loadData(false)
        }

        mDatabind.refreshLayout.setOnRefreshListener {
            loadData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only when nothing has been loaded yet.
        if (adapter.data.isEmpty()) {
            loadData(true)
        }
    }

    companion object {

        /**
         * The "TYPE" and "TITLE" keys set here are the ones initView reads.
         */
        fun newInstance(
            type: String,
            title: String
        ): ToolVideoTypeListFragment {

            val args = Bundle()
            args.putString("TYPE", type)
            args.putString("TITLE", title)
            val fragment = ToolVideoTypeListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
