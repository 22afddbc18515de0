/*
 * Lists audio files on the device, lets the user preview one and saves the chosen file as the
 * sound for a battery charging event. Loading starts from initData and onResume through
 * loadSoundsIfPermitted, which asks the view model to load sounds only when the audio read
 * permission is granted. The view model's soundList is observed and mapped into adapter rows. Play
 * taps go through handlePlayAction, which drives the shared MusicManager player and each row's
 * isPlay flag, and stopPlayback clears that flag when playback finishes or the fragment pauses.
 * PermissionRequester, bound to the layout as its click handler, requests the permission through
 * the launcher registered in initView.
 */
package com.garrilix.cdxns.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.cdxns.R
import com.garrilix.cdxns.databinding.ToolFragmentLocalSoundBinding
import com.garrilix.cdxns.ui.adapter.ToolNewMusicAdapter
import com.garrilix.cdxns.utils.PermissionUtils
import com.garrilix.cdxns.viewmodel.ToolLocalSoundViewModel
import com.garrilix.common.model.callshow.SoundTypeListBean.Result.Data.Data_2
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecycler
import com.garrilix.mvvm.music.MusicManager
import com.garrilix.mvvm.music.PlaybackListener
import unnamed.AppSettings

class ToolLocalSoundFragment : BaseDbFragment<ToolLocalSoundViewModel, ToolFragmentLocalSoundBinding>() {

    /**
     * 声音类型**/
    private var soundSettingType = AppSettings.getInt("SELECT_SETTING_SOUND_TYPE")

    private val soundAdapter: ToolNewMusicAdapter by lazy { ToolNewMusicAdapter() }

    /**
     * Row of the previous play tap, -1 before any tap; handlePlayAction compares against it to
     * choose between toggling the same row and switching rows.
     */
    private var lastClickedPosition = -1
    /**
     * Row whose audio was last started; stopPlayback uses it to reset that row's play flag, and -1
     * means nothing has started.
     */
    private var playingPosition = -1
    private var dataLoaded = false  // 数据是否已加载
    private lateinit var audioPermissionLauncher: ActivityResultLauncher<Array<String>>
    override fun createObserver() {
        super.createObserver()
        mViewModel.soundList.observe(viewLifecycleOwner){
            // A null or empty result turns on the adapter's empty page layout instead of setting
            // rows.
            if (it.isNullOrEmpty()){
                soundAdapter.isUseEmpty = true
                soundAdapter.setEmptyView(R.layout.layout_empty_page)
            }else{
                // Each loaded item becomes a Data_2 row, with its path as audiourl and its name as
                // title.
                val list = ArrayList<Data_2>()
                for (i in it.indices) {
                    list.add(Data_2(audiourl = it[i].path, title = it[i].name))
                }
                soundAdapter.setList(list)
            }
        }
    }

    /**
     * Loads on first display if permission is already held; onResume repeats the check so that a
     * permission granted in system settings leads to a load on return.
     */
    override fun initData() = loadSoundsIfPermitted()
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = PermissionRequester()
        audioPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val grantedPermissions = permissions.filterValues { it }
            // With the single permission requested, the granted count equals the map size only
            // when that permission was granted.
            when (grantedPermissions.keys.toList().size == permissions.size) {
                true -> {
                    // 所有请求的权限都已被授予
                    PermissionRequester().checkAndLoad()
                }
                false -> {
                    // 有权限未被授予
                    ToastUtils.showWarning("本地铃声功能需要读取多媒体文件才能正常使用！")
                    // On refusal the user is warned and sent to the app's system settings page.
                    PermissionUtils.openAppSettings(mActivity)
                }
            }
        }
        setupRecyclerView()

        // 设置播放监听
        MusicManager.player?.setListener(object : PlaybackListener {
                override fun onFinish() {
                    // 播放完成后自动更换播放状态
                    stopPlayback()
                }
            })

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        mDatabind.rvSound.initRecycler(
            LinearLayoutManager(context),
            soundAdapter,
            false
        )

        with(soundAdapter) {
            setOnItemClickListener { adapter, view, position ->
            }

            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvSetSound -> {
                        // Saves the tapped row's url and title under the keys for the current
                        // sound type.
                        saveBatteryChargingSound(soundAdapter.data[position].audiourl,soundAdapter.data[position].title)
                        ToastUtils.showSuccess("提示音设置成功！")
                    }
                    R.id.ivPlay -> handlePlayAction(position)
                }
            }
        }
    }

    /**
     * Example: the first tap on row 2 clears every row's flag, marks row 2, plays its url and sets
     * playingPosition to 2. A second tap on row 2 while it plays stops it, and a third tap resumes
     * it. A tap on row 4 switches to row 4.
     */
    private fun handlePlayAction(position: Int) {
        when {
            lastClickedPosition == position -> {
                if (MusicManager.player?.isPlaying() == true) {
                    // 停止
                    MusicManager.player?.stop()
                    soundAdapter.data[position].isPlay = false
                    soundAdapter.notifyDataSetChanged()

                } else {
                    // 继续播放
                    MusicManager.player?.resume()
                    soundAdapter.data[position].isPlay = true

                    soundAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                // 切换新歌曲
                soundAdapter.data.forEach { it.isPlay = false } // 轮询修改播放状态
                soundAdapter.data[position].isPlay = true
                soundAdapter.notifyDataSetChanged()

                MusicManager.player?.play(soundAdapter.data[position].audiourl)

                playingPosition = position
            }
        }
        // Set in every branch, so the next tap on the same row toggles it instead of restarting
        // it.
        lastClickedPosition = position
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun stopPlayback() {
        // The player is stopped only if it is playing, but the row flag is still cleared, which
        // covers the case where onFinish reports a sound that ended by itself.
        if (MusicManager.player?.isPlaying() == true){
            MusicManager.player?.stop()
        }
        // The bounds check guards against the list having been replaced with fewer rows after
        // playback started.
        if (playingPosition != -1 && playingPosition < soundAdapter.data.size){
            soundAdapter.data[playingPosition].isPlay = false
            soundAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        loadSoundsIfPermitted()
    }

    private fun loadSoundsIfPermitted() {
        if (hasAudioPermission() && !dataLoaded) {
            mViewModel.permissionState.value = false
            mViewModel.loadSounds(mActivity)
            // Marks the load as done so later onResume calls do not reload the list.
            dataLoaded = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview so audio does not keep playing after the fragment leaves the
        // foreground.
        stopPlayback()
    }

    /**
     * 根据系统版本返回读取音频所需的权限
     * READ_MEDIA_AUDIO：Android 13（API 层级 33）及更高版本。
     * READ_EXTERNAL_STORAGE：Android 13 以下版本。**/
    private fun getAudioPermission(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_AUDIO
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    private fun hasAudioPermission() =
        ContextCompat.checkSelfPermission(mActivity, getAudioPermission()) == PackageManager.PERMISSION_GRANTED

    /**
     * Each event writes a VOICE key and a NAME key together, so the stored url and its display
     * title stay paired.
     */
    private fun saveBatteryChargingSound(url: String,title: String){
        when(soundSettingType){
            0 ->{
                AppSettings.putString("BATTERY_CHARGING_CONNECT_VOICE",url)
                AppSettings.putString("BATTERY_CHARGING_CONNECT_NAME",title)
            }
            1 -> {
                AppSettings.putString("BATTERY_CHARGING_DISCONNECT_VOICE",url)
                AppSettings.putString("BATTERY_CHARGING_DISCONNECT_NAME",title)
            }
            2 -> {
                AppSettings.putString("BATTERY_CHARGING_FULL_VOICE",url)
                AppSettings.putString("BATTERY_CHARGING_FULL_NAME",title)
            }
            3 -> {
                AppSettings.putString("BATTERY_CHARGING_LOW_VOICE",url)
                AppSettings.putString("BATTERY_CHARGING_LOW_NAME",title)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
    /**
     * checkAndLoad requests the permission when it is missing; when the permission is held, it
     * loads without checking dataLoaded, so every tap reloads the list.
     */
    inner class PermissionRequester {
        fun checkAndLoad() {
            if (!hasAudioPermission()) {
                audioPermissionLauncher.launch(
                    arrayOf(getAudioPermission())
                )
            } else {
                mViewModel.permissionState.value = false
                mViewModel.loadSounds(mActivity)
                dataLoaded = true
            }
        }
    }}
