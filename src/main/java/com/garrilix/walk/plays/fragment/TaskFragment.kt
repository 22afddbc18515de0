/*
 * Lists the cash red envelope's tasks from TaskViewModel.tasks, a result whose status and data
 * drive both the page state and the list. load is the single entry point. The first data load, the
 * pull to refresh, the default page's retry and every GoldUpdateEvent all call retry, so a reward
 * taken anywhere reloads the list.
 */
package com.garrilix.walk.plays.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.event.EventCodes
import com.garrilix.common.network.PageListener
import com.garrilix.common.network.Status
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentTaskBinding
import com.garrilix.walk.home.view.binder.HomeTaskItemViewBinder
import com.garrilix.walk.plays.viewmodel.TaskViewModel
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The task page of the cash red envelope: the tasks with their progress, as task rows that lead where
 * the home's rows lead; pull to refresh, and the default page while loading, on failure (tap to retry)
 * or with no tasks.
 */
class TaskFragment : BaseVmDbFragment<TaskViewModel, FragmentTaskBinding>(), PageListener {
    private val adapter = MultiTypeAdapter()

    override fun layoutId() = R.layout.fragment_task

    override fun initView(savedInstanceState: Bundle?) {
        // Rows use the home's task binder with the task list's event code, so their taps take the
        // same path as the home's task rows.
        adapter.register(HomeTask.DataBean.ListBean::class.java, HomeTaskItemViewBinder(EventCodes.TASK_LIST, 1))
        mDatabind.taskList.layoutManager = LinearLayoutManager(mActivity)
        mDatabind.taskList.adapter = adapter
        // The binding gets this fragment as its PageListener, so a tap on the default page calls
        // retry.
        mDatabind.setListener(this)
        mDatabind.refreshLayout.setOnRefreshListener { retry() }
        EventBus.getDefault().register(this)
    }

    override fun createObserver() {
        mViewModel.tasks.observe(viewLifecycleOwner) { result ->
            mDatabind.setPageState(result)
            // The refresh spinner stops on any final status, success or failure, and stays while
            // loading.
            if (result.status != Status.LOADING) mDatabind.refreshLayout.isRefreshing = false
            // A result without data leaves the previous rows in place.
            result.data?.let {
                adapter.items = it
                // The whole list is redrawn, since its items are replaced together.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initData() = retry()

    override fun retry() = mViewModel.load()

    /** A task's reward was taken: its row changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdate(event: GoldUpdateEvent) = retry()

    override fun onDestroyView() {
        // Unregistered together with the view, matching the registration in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
