/*
 * Shows a home screen for charging animations: the battery level, a thumbnail of the current
 * animation, up to nine hot and nine new videos in three-column grids, and a horizontal row of
 * user-made DIY videos read from the local database. View-model lists reach the grid adapters
 * through observers, and a tap on an item opens a video list fragment at that item's index. The
 * DIY picker needs a media-read permission, and its request launcher is only assigned in initView,
 * so selectLocalVideo must not run before initView. onResume refreshes the thumbnail and reloads
 * the DIY row each time the fragment comes back to the front.
 */
package com.garrilix.cdxns.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.cdxns.charge.ChargeService
import com.garrilix.cdxns.databinding.ToolFramgentMainVideoBinding
import com.garrilix.cdxns.ui.adapter.ToolMainDiyVideoAdapter
import com.garrilix.cdxns.ui.adapter.ToolMainVideoAdapter
import com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.garrilix.mvvm.room.manager.DatabaseManager
import me.hgj.jetpackmvvm.base.appContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppSettings
import unnamed.ImageLoader
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper

class ToolMainVideoFragment : BaseDbFragment<ToolMainVideoViewModel, ToolFramgentMainVideoBinding>() {
    /**
     * Stays unassigned until initView registers it; selectLocalVideo uses it when permission is
     * missing, so calling that earlier throws.
     */
    private lateinit var diyPermissionLauncher: ActivityResultLauncher<Array<String>>
    override fun createObserver() {
        super.createObserver()
        // Each battery-change event is ignored as data and only triggers a fresh read of the
        // level.
        getAppViewModel().batteryChanged.observeInFragment(this) {
            loadBatteryLevel()
        }
        mViewModel.hotList.observe(viewLifecycleOwner){
            // Caps the grid at nine items: a list of 12 shows only its first nine, while a list of
            // 5 is shown whole.
            if (it.size >= 9){
                videoHotAdapter.setList(it.subList(0,9))
            }else{
                videoHotAdapter.setList(it)
            }
        }
        mViewModel.newList.observe(viewLifecycleOwner){
            if (it.size >= 9){
                videoNewAdapter.setList(it.subList(0,9))
            }else{
                videoNewAdapter.setList(it)
            }
        }
    }


    override fun initData() {
        loadBatteryLevel()
    }
    /**
     * Lazy, so the observers and setupRecyclerViews share the same adapter instance whichever
     * touches it first.
     */
    private val videoHotAdapter by lazy { ToolMainVideoAdapter() }
    private val videoNewAdapter by lazy { ToolMainVideoAdapter() }
    private val videoDiyAdapter by lazy { ToolMainDiyVideoAdapter() }
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxy = ToolMainVideoActions()
        // 设置沉浸式
        StatusBarHelper.setTranslucent(mActivity)
        // 适配沉浸式布局
        TranslucentLayoutHelper.adjust(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))
        setupRecyclerViews()
        // 初始化权限请求启动器
        diyPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val result = permissions.filter { it.value }.keys.toList()
            // This counts the permissions that were granted. Only one permission is requested, so
            // the DIY picker opens only when it was granted; a denial, or a request that ended with
            // no answer, shows the toast.
            if (permissions.isNotEmpty() && result.size == permissions.size){
                // A new actions object still reads this fragment's state as an inner class, so it
                // behaves the same as the one bound to the layout.
                ToolMainVideoActions().selectLocalVideo()
            }else{
                ToastUtils.showShort("DIY功能需要读取多媒体文件才能正常使用！")
            }
        }
        // Runs on every view creation, not only on the first.
        ChargeService.startService(mActivity)
    }
    inner class ToolMainVideoActions{

        fun playNowChargeVideo(){
            val originalPath = AppSettings.getString("NOW_CHARGE_VIDEO_PIC")
            // Does nothing when no current animation is saved; otherwise it builds a one-item
            // list, with the saved preview path in typeName and the stored animation file path in
            // video_thumb, and opens it at page 0.
            if (!TextUtils.isEmpty(originalPath)){
                val startPage = 0
                val videoUrlList = arrayListOf(
                    VideoTypeListBean.Result.Data.Data_2(
                        typeName = AppSettings.getString("NOW_CHARGE_VIDEO_PIC"),
                        video_thumb = AppSettings.getString("KEY_BATTERY_CHARGE_ANIM_FILE")
                    )
                )
                startFragment(ToolVideoListFragment.newInstance("", 0,startPage,videoUrlList))
            }
        }
        fun openHotVideoList(){
            startFragment(ToolVideoTypeListFragment.newInstance(mViewModel.hotTypeCode.value.toString(),"热门动画"))
        }
        fun selectLocalVideo(){
            // 根据SDK版本确定需要的权限
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_VIDEO
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            
            // 检查权限是否已授予
            if (ContextCompat.checkSelfPermission(
                    mActivity, permission
                ) != PackageManager.PERMISSION_GRANTED) {
                // 无权限，请求权限
                diyPermissionLauncher.launch(arrayOf(permission))
            } else {
                // 已有权限，打开本地视频选择器
                startFragment(LocalVideoSelectFragment())
            }
        }

        fun openNewVideoList(){
            startFragment(ToolVideoTypeListFragment.newInstance(mViewModel.newTypeCode.value.toString(),"最新动画"))
        }

        fun openDiyVideoMore(){
            startFragment(ToolDiyVideoMoreFragment())
        }
    }
    override fun onResume() {
        super.onResume()
        val nowChargeVideoPic = AppSettings.getString("NOW_CHARGE_VIDEO_PIC")
        // An empty or missing preview path shows the two-line placeholder text; otherwise the text
        // is cleared so the loaded image shows alone.
        if (TextUtils.isEmpty(nowChargeVideoPic)){
            mViewModel.nowChargeText.value = "暂未\n设置"
        }else{
            mViewModel.nowChargeText.value = ""
            ImageLoader.loadImage(context,nowChargeVideoPic,mDatabind.imageView,24)
        }
        // Reloaded on every resume, so videos added after leaving this screen appear on return.
        checkDiyVideoData()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun setupRecyclerViews() {
        mDatabind.rvVideoHot.setupRecyclerView(GridLayoutManager(context,3), videoHotAdapter,false)
        videoHotAdapter.setOnItemClickListener { adapter, view, position ->
            val startPage = position
            // Passes a copy of the adapter's whole list, so the list view can page from the tapped
            // video to any other video in the grid.
            val videoUrlList = videoHotAdapter.data.toMutableList()
            //开启视频列表
            startFragment(ToolVideoListFragment.newInstance("", 0,startPage,videoUrlList))
        }
        mDatabind.rvVideoNew.setupRecyclerView(GridLayoutManager(context,3), videoNewAdapter,false)
        videoNewAdapter.setOnItemClickListener { adapter, view, position ->
            val startPage = position
            val videoUrlList = videoNewAdapter.data.toMutableList()
            //开启视频列表
            startFragment(ToolVideoListFragment.newInstance("", 0,startPage,videoUrlList))
        }

        mDatabind.rvDiyVideo.setupRecyclerView(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), videoDiyAdapter, false)
        videoDiyAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0){
                ToolMainVideoActions().selectLocalVideo()
            }else{
                // Shifts the index past the placeholder: with rows [diy, a, b, c], tapping
                // position 3 opens page 2 of [a, b, c], which is c.
                val startPage = position - 1
                val videoUrlList = videoDiyAdapter.data.subList(1,videoDiyAdapter.data.size)
                //开启视频列表
                startFragment(ToolVideoListFragment.newInstance("", 0,startPage,videoUrlList))
            }
        }

    }
    private fun loadBatteryLevel(){
        // Uses the application context, so the read does not depend on this fragment being
        // attached.
        val level = BatteryUtils.getBatteryLevel(appContext)
        mViewModel.batteryText.value = "$level%"
    }

    private fun checkDiyVideoData(){
        // The database read runs on the IO dispatcher, and only the adapter update switches to
        // Main; any exception is printed and the row keeps its previous contents.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db = DatabaseManager.getDatabase()
                val data = db.diyDao().getAll()
                val temp = mutableListOf<VideoTypeListBean.Result.Data.Data_2>().apply {
                    // Added before the database rows so the add entry stays at position 0; an
                    // empty table leaves a row with only this entry.
                    add(VideoTypeListBean.Result.Data.Data_2(typeName = "diy"))
                    for (i in data.indices) {
                        add(VideoTypeListBean.Result.Data.Data_2(typeName = data[i].name, video_thumb = data[i].path))
                    }
                }
                withContext(Dispatchers.Main){
                    videoDiyAdapter.setList(temp)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

}
