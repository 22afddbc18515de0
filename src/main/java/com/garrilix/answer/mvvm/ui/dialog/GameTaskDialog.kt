/*
 * Shows a bottom popup listing game tasks on two tabs, loads each tab's list through the view
 * model, and lets the user claim rewards or go to other screens. Data goes from loadTasks into
 * taskListResult. The observer shows a list only when it is the cached list for the tab now on
 * screen. A claim click calls takeTask, and the takeResult observer then marks the row as claimed
 * in both the cache and the adapter. The binding's type field (1 or 2) holds the current tab.
 * Stale flags set on dismiss force a fetch the next time that tab is opened.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResult
import com.garrilix.common.network.PageListener
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.EventTracker
import unnamed.SizeUtils

/**
 * The four callbacks pass navigation back to the caller. takeSuccessListener gets true only when a
 * claim leaves no claimable row and the popup is dismissed.
 */
@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context,
    private val mVm: AnswerHomeViewModel,
    private val goAnswerListener: () -> Unit,
    private val goAnswerWithdraw: () -> Unit,
    private val takeSuccessListener: (Boolean) -> Unit,
    private val goSignInListener: () -> Unit,
) : BottomPopupView(mContext), PageListener {

    private var binding: DialogGameTaskBinding? = null
    private var selectedTask: GameTaskBean.Result.TaskItemBean? = null
    private val gameTaskAdapter: GameTaskAdapter by lazy {
        GameTaskAdapter()
    }
    /**
     * Set when the list may have changed while the user was away. onDismiss clears it and
     * refetches.
     */
    private var needReload = true//是否刷新数据
    /**
     * Set on dismiss when the other tab's cache still holds status-0 tasks. switchTab then
     * refetches instead of showing the cache.
     */
    private var firstTabStale = false
    private var secondTabStale = false

    private var clickPosition = -1//点击领取红包列表第几行
    private var clickTab: Int? = null // the tab of that row

    override fun getImplLayoutId(): Int = R.layout.dialog_game_task

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.lifecycleOwner = this
        // type starts at 1, so the first fetch asks for the first tab, because getData sends this
        // value as the request parameter.
        binding?.type = 1
        binding?.viewModel = mVm
        binding?.tabClick = TabSwitcher()
        // If no result arrives, the spinner is forced off after 4000 ms. Any result also turns it
        // off in the observer.
        binding?.refreshLayout?.setOnRefreshListener {
            getData()
            binding?.let { bind ->
                bind.root.postDelayed({
                    hideRefresh(bind)
                }, 4000L)
            }
        }
        initRecyclerView()
        initViewModel()
        getData()
    }

    override fun retry() {
        getData()
    }

    inner class TabSwitcher {
        fun onFirstTabClick() {
            switchTab(1)
        }
        fun onSecondTabClick() {
            switchTab(2)
        }
    }


    private fun switchTab(index: Int) {
        // Clicking the tab that is already shown does nothing.
        if (binding?.type == index) return
        binding?.type = index
        // A stale tab always refetches. Both flags are cleared, so the other tab uses its cache
        // next time.
        if ((index == 1 && firstTabStale) || (index == 2 && secondTabStale)) {
            firstTabStale = false
            secondTabStale = false
            getData()
            return
        }
        // A non-empty cache is posted again through taskListResult. The same list object is
        // wrapped, so it passes the observer's identity check.
        val task = mVm.taskMap[index]
        if (!task.isNullOrEmpty()) {
            mVm.taskListResult.value = NetworkResult.success(GameTaskBean.Result(task))
            return
        }
        // With no cache, the list stays hidden until the fetch for this tab arrives.
        binding?.recyclerView?.gone()
        getData()

    }

    private fun hideRefresh(bind: DialogGameTaskBinding) {
        bind.refreshLayout.isRefreshing = false
    }

    private fun initViewModel() {
        mVm.taskListResult.observe(this) {
            binding?.let { bind ->
                bind.refreshLayout.isRefreshing = false
                bind.result = it
            }
            when (it.status) {
                Status.SUCCESS -> {
                    val dataResult = it.data?.taskList
                    // The view model caches a list under the tab it was requested for; one for a
                    // tab left before it came is not shown on this one.
                    if (dataResult !== mVm.taskMap[binding?.type]) return@observe
                    binding?.recyclerView?.visible()
                    gameTaskAdapter.setList(it.data?.taskList)
                }

                // On EMPTY, the current tab's cached list, if there is one, stays on screen
                // instead of being cleared.
                Status.EMPTY -> {
                    val cachedList = mVm.taskMap[binding?.type]
                    if (!cachedList.isNullOrEmpty()) {
                        gameTaskAdapter.setList(mVm.taskMap[binding?.type])
                        binding?.recyclerView?.visible()
                    }
                }

                else -> {

                }
            }
        }
        //领红包
        mVm.takeResult.observe(this) {
            // After handling, the observer sets takeResult back to null, so the reset value is
            // skipped here.
            it?.let { result ->
                selectedTask?.status = 2
                // Both the cache and the adapter row are marked claimed, so switching tabs later
                // shows the same state; the row is replaced only while its tab is shown.
                mVm.taskMap[clickTab]?.get(clickPosition)?.status = 2
                if (clickTab == binding?.type) gameTaskAdapter.setData(clickPosition, selectedTask!!)
                mVm.takeResult.value = null
                ToastHelper.show("恭喜您领了" + result.red + "元")
                // Only rows with status 1 count as claimable. For example, once the last status-1
                // row becomes 2, the popup closes and the listener gets true.
                val claimable = gameTaskAdapter.data.filter { task ->
                    task.status == 1
                }
                if (claimable.isNotEmpty()) {
                    takeSuccessListener.invoke(false)
                } else {
                    dismiss()
                    takeSuccessListener.invoke(true)
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            val itemDecoration =
                LinearSpacingItemDecoration(SizeUtils.dp2px(8), 0, false)
            addItemDecoration(itemDecoration)
        }?.adapter = gameTaskAdapter
        gameTaskAdapter.addChildClickViewIds(R.id.stv_btn)
        gameTaskAdapter.setOnItemChildClickListener { _, view, i ->
            if (!ClickUtils.isSingleClick()) {
                return@setOnItemChildClickListener
            }
            val taskItem = gameTaskAdapter.getItem(i)
            when (view.id) {
                R.id.stv_btn -> {
                    // Status 0 sends the user to the task by its type, and types not listed do
                    // nothing. Status 1 claims the reward.
                    when (taskItem.status) {
                        0 -> {
                            when (taskItem.type) {
                                2, 4, 7 -> {
                                    dismiss()
                                    goAnswerListener.invoke();
                                }
                                1 -> {
                                    dismiss()
                                    // Marks the list to be refetched by onDismiss.
                                    needReload = true
                                    goSignInListener.invoke()
                                }
                                8 -> {
                                    dismiss()
                                    goAnswerWithdraw.invoke()
                                }
                            }

                        }

                        1 -> {
                            selectedTask = gameTaskAdapter.getItem(i)
                            clickPosition = i
                            // The tab is saved with the row because the user may switch tabs
                            // before takeResult arrives.
                            clickTab = binding?.type
                            EventTracker.instance().track(AppHolder.app, "cgtasklist_dlqbutton_click")
                            mVm.takeTask(selectedTask?.id.toString())
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取接口数据
     */
    private fun getData() {
        // The current tab number becomes the request parameter. A null binding would send the text
        // "null".
        mVm.loadTasks(binding?.type.toString())
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any status-0 row left in the shown list forces a refetch, since the user may have gone
        // to complete it.
        if (gameTaskAdapter.data.filter { task -> task.status == 0 }.isNotEmpty()) {
            needReload = true
        }
        if (needReload) {
            needReload = false
            getData()
        }
        // Only the shown tab is refetched. If the other tab's cache still has status-0 tasks, its
        // stale flag makes switchTab reload it later.
        val otherTab = if (binding?.type == 1) 2 else 1
        if (mVm.taskMap.isNotEmpty()) {
            val tasks = mVm.taskMap[otherTab]?.filter {
                it.status == 0
            }
            if (!tasks.isNullOrEmpty()) {
                if (otherTab == 1) {
                    firstTabStale = true
                } else {
                    secondTabStale = true
                }
            }
        }

    }

}
