/*
 * Runs the home screen for charging animations: it shows the battery percentage, a preview of the
 * charging video currently set, grids of hot and new videos, and a horizontal row of the user's
 * own videos. Hot and new lists arrive from the view model's LiveData and are cut to nine items
 * before reaching their adapters. The DIY row is rebuilt from the local database on each resume,
 * on the IO dispatcher, and handed to its adapter on the main thread. Taps open
 * ToolVideoListFragment with a list and a start position. Opening the local video picker goes
 * through a media permission check.
 */
package com.garrilix.cdxns.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.cdxns.charge.ChargeService
import com.garrilix.cdxns.databinding.ToolFramgentMainVideoHwBinding
import com.garrilix.cdxns.ui.adapter.ToolMainDiyVideoAdapter
import com.garrilix.cdxns.ui.adapter.ToolMainVideoAdapter
import com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel
import com.garrilix.common.app.appViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setup
import com.garrilix.mvvm.room.manager.DatabaseManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.base.appContext

import unnamed.StatusBarHelper
import unnamed.ImageLoader
import unnamed.AppSettings
import unnamed.TranslucentLayoutHelper

class ToolHwMainVideoFragment : BaseDbFragment<ToolMainVideoViewModel, ToolFramgentMainVideoHwBinding>() {

    /**
     * Assigned in initView, and used only by openDiyVideoSelection when the media permission is
     * missing.
     */
    private lateinit var diyPermissionLauncher: ActivityResultLauncher<Array<String>>

    private val videoHotAdapter by lazy { ToolMainVideoAdapter() }
    private val videoNewAdapter by lazy { ToolMainVideoAdapter() }
    /**
     * The DIY adapter's first item is a placeholder that opens the picker rather than a video.
     */
    private val videoDiyAdapter by lazy { ToolMainDiyVideoAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxy = ClickHandler()
        StatusBarHelper.translucentStatusBar(mActivity)
        TranslucentLayoutHelper.setHeight(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))
        // 初始化
        initRecyclerViews()
        // AndroidX requires a result launcher to be registered before the fragment is started, so
        // this single registration is made during setup and reused by every later permission
        // request.
        diyPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionResult(it)
        }

        ChargeService.startService(mActivity)
    }

    private fun initRecyclerViews() {
        // Three columns, so the nine-item cap in showHotVideos and showNewVideos fills at most
        // three rows.
        mDatabind.rvVideoHot.setup(GridLayoutManager(context, 3), videoHotAdapter, false)
        videoHotAdapter.setOnItemClickListener { adapter, view, position ->
            onHotVideoClick(adapter, view, position)
        }
        mDatabind.rvVideoNew.setup(GridLayoutManager(context, 3), videoNewAdapter, false)
        videoNewAdapter.setOnItemClickListener { adapter, view, position ->
            onNewVideoClick(adapter, view, position)
        }
        mDatabind.rvDiyVideo.setup(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), videoDiyAdapter, false)
        videoDiyAdapter.setOnItemClickListener { adapter, view, position ->
            onDiyVideoClick(adapter, view, position)
        }
    }

    private fun onHotVideoClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // toList hands over a copy, so a later setList on this adapter does not change the list
        // the new fragment received.
        startFragment(
            ToolVideoListFragment.newInstance(
                "", 0, position,
                videoHotAdapter.data.toList()
            )
        )
    }

    private fun onNewVideoClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        startFragment(
            ToolVideoListFragment.newInstance(
                "", 0, position,
                videoNewAdapter.data.toList()
            )
        )
    }

    private fun onDiyVideoClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Position 0 is the placeholder built in checkDiyVideoData, so every other position moves
        // down by one. Tapping position 3 opens index 2 of the list without the placeholder, which
        // is the third local video.
        if (position == 0) {
            // ClickHandler holds no state, so a fresh instance acts the same as the one bound to
            // the layout.
            ClickHandler().openDiyVideoSelection()
        } else {
            startFragment(
                ToolVideoListFragment.newInstance(
                    "", 0, position - 1,
                    videoDiyAdapter.data.subList(1, videoDiyAdapter.data.size)
                )
            )
        }
    }

    override fun createObserver() {
        super.createObserver()
        // 监听电池电量事件
        appViewModel.batteryEvent.observeInFragment(this) {
            onBatteryEvent(it)
        }
        mViewModel.hotList.observe(viewLifecycleOwner) {
            showHotVideos(it)
        }
        mViewModel.newList.observe(viewLifecycleOwner) {
            showNewVideos(it)
        }
    }

    override fun initData() {
        // 默认电池电量百分比
        updateBatteryPercent()
    }

    private fun showHotVideos(hotVideos: List<VideoTypeListBean.Result.Data.Data_2>) {
        // A list of 12 shows its first 9 items; a list of 5 is shown whole; an empty list clears
        // the grid.
        if (hotVideos.size >= 9) {
            videoHotAdapter.setList(hotVideos.subList(0, 9))
        } else {
            videoHotAdapter.setList(hotVideos)
        }
    }

    private fun showNewVideos(newVideos: List<VideoTypeListBean.Result.Data.Data_2>) {
        if (newVideos.size >= 9) {
            videoNewAdapter.setList(newVideos.subList(0, 9))
        } else {
            videoNewAdapter.setList(newVideos)
        }
    }

    override fun onResume() {
        super.onResume()
        val nowChargeVideoPic = AppSettings.getString("NOW_CHARGE_VIDEO_PIC")
        // With no picture saved, the view model text shows the "not set" label and no image is
        // loaded.
        if (nowChargeVideoPic.isNullOrEmpty()) {
            "暂未\n设置".also { mViewModel.nowChargeText.value = it }
        } else {
            "".also { mViewModel.nowChargeText.value = it }
            ImageLoader.load(
                context, nowChargeVideoPic, mDatabind.imageView, roundedCorner = 24
            )
        }
        // Runs on every resume, so the DIY row matches the database each time the fragment returns
        // to the front.
        checkDiyVideoData()
    }

    private fun checkDiyVideoData() {
        // lifecycleScope cancels this work when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val localVideos = DatabaseManager.instance.videoDao().queryAll()
                val newList = mutableListOf<VideoTypeListBean.Result.Data.Data_2>()
                // The placeholder goes first with coverImg "diy"; this is the position 0 that
                // onDiyVideoClick treats as the picker. If the database is empty, the row holds
                // only this placeholder.
                newList.add(
                    VideoTypeListBean.Result.Data.Data_2(
                        coverImg = "diy"
                    )
                )
                for (index in 0 until localVideos.size) {
                    // Each stored video's name becomes its cover and its code becomes its
                    // resource.
                    newList.add(
                        VideoTypeListBean.Result.Data.Data_2(
                            coverImg = localVideos[index].name, resource = localVideos[index].code
                        )
                    )
                }
                // Adapters must be changed on the main thread, so only the finished list crosses
                // over.
                withContext(Dispatchers.Main) {
                    videoDiyAdapter.setList(newList)
                }
            } catch (e: Exception) {
                // If the query fails, the trace is printed and the row keeps its previous list.
                e.printStackTrace()
            }
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // For {READ_MEDIA_VIDEO=true}, one key is granted out of one requested, so the picker
        // opens. For {READ_MEDIA_VIDEO=false}, zero of one are granted, so the toast is shown.
        val filterResults = result.filter { it.value }.map { it.key }
        // The selection opens only if every requested permission came back granted; an empty
        // answer (the request ended unanswered) counts as a denial.
        // openDiyVideoSelection checks the permission again before opening.
        if (result.isNotEmpty() && filterResults.size == result.size) {
            ClickHandler().openDiyVideoSelection()
        } else {
            ToastUtils.show("DIY功能需要读取多媒体文件才能正常使用！")
        }
    }

    // 监听电池电量变化
    private fun onBatteryEvent(event: Boolean?) {
        updateBatteryPercent()
    }

    // 更新电池百分比
    private fun updateBatteryPercent() {
        // Reads through the application context, so the value does not depend on the fragment's
        // host activity.
        val batteryPercent = BatteryUtils.getBatteryPercent(appContext)
        // A reading of 57 becomes "57%".
        mViewModel.batteryText.value = "$batteryPercent%"
    }

    /**
     * An instance is bound to the layout as its proxy, so these methods are meant to be called
     * from layout click bindings.
     */
    inner class ClickHandler {
        fun openHotAnimations() {
            startFragment(
                ToolVideoTypeListFragment.newInstance(
                    mViewModel.hotTypeCode.value.toString(),
                    "热门动画"
                )
            )
        }

        fun openLatestAnimations() {
            startFragment(
                ToolVideoTypeListFragment.newInstance(
                    mViewModel.newTypeCode.value.toString(),
                    "最新动画"
                )
            )
        }

        fun openNowChargeVideo() {
            // Uses the same setting that onResume checks. When no picture is saved, the tap does
            // nothing.
            if (!TextUtils.isEmpty(AppSettings.getString("NOW_CHARGE_VIDEO_PIC"))) {
                val videoList = mutableListOf<VideoTypeListBean.Result.Data.Data_2>()
                // Builds a one-item list from the saved cover and animation file, then opens it at
                // position 0.
                videoList.add(
                    VideoTypeListBean.Result.Data.Data_2(
                        coverImg = AppSettings.getString("NOW_CHARGE_VIDEO_PIC"),
                        resource = AppSettings.getString("KEY_BATTERY_CHARGE_ANIM_FILE")
                    )
                )
                startFragment(
                    ToolVideoListFragment.newInstance(
                        "",
                        0,
                        0,
                        videoList
                    )
                )
            }
        }

        fun openDiyVideoMore() {
            startFragment(ToolDiyVideoMoreFragment())
        }

        fun openDiyVideoSelection() {
            // Android 13 and later read videos through READ_MEDIA_VIDEO.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
                else Manifest.permission.READ_EXTERNAL_STORAGE
            // If the permission is already granted, the picker opens at once. Otherwise the
            // request result goes to onPermissionResult, which calls this method again.
            if (ContextCompat.checkSelfPermission(
                    mActivity, permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startFragment(LocalVideoSelectFragment())
            } else {
                diyPermissionLauncher.launch(arrayOf(permission))
            }
        }
    }

}
