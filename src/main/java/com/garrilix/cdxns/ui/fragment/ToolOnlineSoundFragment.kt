/*
 * Shows a paged, pull-to-refresh list of online sounds for one category, previews them through the
 * shared SoundPlayer and saves a chosen one as the prompt sound for the battery event that
 * AppSettings selects. Loading starts from the refresh and load-more listeners, or from the player
 * asking for more rows, and goes through loadSounds to the view model. The list result is observed
 * forever and handed to the adapter in onSoundListChanged. The fragment and SoundPlayer share play
 * state: currentIndex marks the row that was prepared, playingPosition marks the row that
 * stopPlaying clears, and the player's current listener tells whether this fragment still owns
 * playback. onDestroyView removes the list observer, unregisters from EventBus and stops the
 * player.
 */
package com.garrilix.cdxns.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.cdxns.R
import com.garrilix.cdxns.databinding.ToolFragmentOnlineSoundBinding
import com.garrilix.cdxns.ui.adapter.ToolNewMusicAdapter
import com.garrilix.cdxns.viewmodel.ToolOnlineSoundViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.common.model.callshow.SoundTypeListBean
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.handleResult
import com.garrilix.mvvm.ext.setupRecycler
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.ListResult
import unnamed.SoundPlayer

class ToolOnlineSoundFragment :
    BaseDbFragment<ToolOnlineSoundViewModel, ToolFragmentOnlineSoundBinding>() {

    inner class ClickProxy

    /**
     * Kept so the observer added with observeForever in createObserver can be removed in
     * onDestroyView, because that observer is not tied to any lifecycle and would keep receiving
     * results after the view is gone.
     */
    private var soundObserver: Observer<ListResult<SoundTypeListBean.Result.Data.Data_2>>? = null

    /**
     * Set when the player asks for more rows; onSoundListChanged reads and clears it to carry
     * playback on to the next row once the page arrives.
     */
    private var isLoadMore = false

    // 根据铃声类型选择保存路径
    private var soundType = AppSettings.getInt("SELECT_SETTING_SOUND_TYPE")

    /**
     * Row whose play flag stopPlaying clears, or -1 when there is nothing to stop; in nextSound it
     * takes the row being left.
     */
    private var playingPosition = -1


    //当前播放
    private var currentIndex = -1

    private val soundAdapter: ToolNewMusicAdapter by lazy {
        ToolNewMusicAdapter()
    }
    /**
     * Sent with every load request and not changed anywhere in this class.
     */
    private var categoryId: String= "242249"

    /**
     * Identity of this fragment toward SoundPlayer: comparing it with SoundPlayer.currentListener
     * tells whether the player is working for this list, and lazy keeps one instance so those
     * equality checks hold across calls.
     */
    private val playerListener: SoundPlayer.PlayerListener by lazy {
        object : SoundPlayer.PlayerListener {
            /**
             * Called by the player when it needs rows past the loaded page; returns false once the
             * view is gone so no page is requested, otherwise it marks isLoadMore and asks for the
             * next page.
             */
            override fun requestMore(): Boolean {
                if (viewDestroyed()) return false // 生命周期安全检查
                isLoadMore = true
                loadSounds(false)
                return true
            }

            /**
             * Gives the player the row after currentIndex, or null at the end of the loaded rows.
             * Example: with currentIndex 2 and five rows, row 3 is returned, playingPosition
             * becomes 2, row 2 loses its play flag, and currentIndex becomes 3, which is then
             * selected.
             */
            override fun nextSound(): SoundTypeListBean.Result.Data.Data_2? {
                return soundAdapter.data.getOrNull(currentIndex + 1)?.also {
                    playingPosition = currentIndex++
                    soundAdapter.data[playingPosition].isPlay = false
                    if (!viewDestroyed()) {
                        updateSelection(currentIndex)
                    }
                }

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        mDatabind.rvSound.setupRecycler(
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context),
            adapter = soundAdapter,
            false
        )

        // 设置列表项点击事件
        soundAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        //设置子view点击
        soundAdapter.setOnItemChildClickListener { adapter,
                                               view,
                                               position ->
            onItemChildClick(soundAdapter, adapter, view, position)
        }

    }


    private fun onLoadMoreSounds(refreshLayout: RefreshLayout) {
        loadSounds(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
    }



    private fun onItemChildClick(
        soundAdapter: ToolNewMusicAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Only two child views act: the set button stores that row's url and title for the current
        // sound type, and the play button drives SoundPlayer.
        val id = view.id
        if (id == R.id.tvSetSound ) {
            saveSoundSetting(
                soundAdapter.data[position].audiourl,
                soundAdapter.data[position].title
            )
            ToastUtils.showShort("提示音设置成功！")
        }else if (id == R.id.ivPlay) {

            val soundData = soundAdapter.data[position]

            // 检查播放器监听器是否变化
            if (playerListener != SoundPlayer.currentListener) {
                // Taking over the player makes this fragment the target of requestMore and
                // nextSound.
                SoundPlayer.currentListener = playerListener
                // The player holds another owner's sound, so the tapped row is prepared again.
                currentIndex = -1
            }

            // Tapping the current row toggles stop and play without preparing again. A different
            // row prepares its data and moves the play flag, the current index and the selection to it.
            if(currentIndex == position){
                if (SoundPlayer.isPlaying()) {
                    SoundPlayer.stop()
                    soundAdapter.data[position].isPlay = false

                } else {
                    // 重新开始播放
                    SoundPlayer.play()
                    soundAdapter.data[position].isPlay = true
                }
                soundAdapter.notifyItemChanged(position)

            }
            else{
                // The row is prepared before play so the player holds the tapped data; getOrNull
                // clears the previous row's flag and does nothing when currentIndex is -1.
                SoundPlayer.prepare(AppHolder.mApp, soundData)
                SoundPlayer.play()
                soundAdapter.data.getOrNull(currentIndex)?.isPlay = false
                soundAdapter.data[position].isPlay = true
                currentIndex = position
                updateSelection(position)
            }
            // Recorded so that stopPlaying, run on pause, on refresh or on a charger connect
            // event, can clear this row's flag.
            playingPosition = position
        }
    }

    /**
     * Writes the path and name under the key pair chosen by soundType, which is read once when the
     * fragment is created; any value other than 0 to 3 writes nothing.
     */
    private fun saveSoundSetting(voicePath: String, voiceName: String) {
        when (soundType) {

            0 -> { // 充电提示音
                AppSettings.putString("BATTERY_CHARGING_CONNECT_VOICE", voicePath)
                AppSettings.putString("BATTERY_CHARGING_CONNECT_NAME", voiceName)
            }

            1 -> { // 断电提示音
                AppSettings.putString("BATTERY_CHARGING_DISCONNECT_VOICE", voicePath)
                AppSettings.putString("BATTERY_CHARGING_DISCONNECT_NAME", voiceName)
            }

            2 -> { // 充满提示音
                AppSettings.putString("BATTERY_CHARGING_FULL_VOICE", voicePath)
                AppSettings.putString("BATTERY_CHARGING_FULL_NAME", voiceName)
            }


            3 -> { // 低电量提示音
                AppSettings.putString("BATTERY_CHARGING_LOW_VOICE", voicePath)
                AppSettings.putString("BATTERY_CHARGING_LOW_NAME", voiceName)
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun stopPlaying() {
        // Acts only when a row was started here; notifyDataSetChanged redraws the cleared flag,
        // and the reset to -1 makes a second call do nothing.
        if (playingPosition != -1) {
            SoundPlayer.stop()
            soundAdapter.data[playingPosition].isPlay = false
            soundAdapter.notifyDataSetChanged()
            playingPosition = -1
        }
    }

    /**
     * Receives the player's playing flag; null counts as not playing. If this fragment owns the
     * player and the current row is the data the player holds, the row's flag follows the player.
     * Otherwise another owner has taken over, so a row here that is still selected or playing is
     * cleared and deselected.
     */
    private fun onPlayStateChanged(playing: Boolean?) {
        val soundData = soundAdapter.data.getOrNull(currentIndex) ?: return
        if (playerListener == SoundPlayer.currentListener
            && soundData == SoundPlayer.currentData
        ) {
            soundData.isPlay = playing == true
            soundAdapter.notifyDataSetChanged()
        } else if (soundData.isSelect || soundData.isPlay) {
            soundData.isPlay = false
            updateSelection(-1)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun onSoundListChanged(result: ListResult<SoundTypeListBean.Result.Data.Data_2>) {
        if (viewDestroyed()) return // 生命周期安全检查

        result.handleResult(soundAdapter, mDatabind.refreshLayout)
        // After a page requested by the player, playback only continues if this fragment still
        // owns the player and it has stopped: the next row plays, or a toast says there is no
        // further row after currentIndex.
        if (isLoadMore) {
            isLoadMore = false
            if (playerListener == SoundPlayer.currentListener && !SoundPlayer.isPlaying()) {

                if (soundAdapter.data.getOrNull(currentIndex + 1) == null) {
                    ToastUtils.showShort("已经是最后一首了")
                } else {
                    //手动播放下一首
                    SoundPlayer.playNext()
                }

            }
        }
    }


    private fun onRefreshSounds(refreshLayout: RefreshLayout) {
        loadSounds(true)
    }

    /**
     * A reset reloads from the first page, so it stops this fragment's sound and clears
     * currentIndex, because old row positions no longer apply. Each branch first tells the layout
     * to end its refresh or load-more animation as failed after 8000 ms, so the spinner cannot run
     * forever.
     */
    private fun loadSounds(reset: Boolean) {
        if (reset) {
            mDatabind.refreshLayout.finishRefresh(8000, false, null)
            stopPlaying()
            currentIndex = -1
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000, false, false)
        }
        mViewModel.loadSounds(reset, categoryId, "12")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        // Observed with the fragment as owner, so updates follow its lifecycle, unlike the list
        // result below.
        SoundPlayer.state.playingLiveData.observe(this) { playing ->
            onPlayStateChanged(playing)
        }
        soundObserver = Observer { result ->
            onSoundListChanged(result)
        }

        // observeForever also delivers while the fragment is stopped, which is why
        // onSoundListChanged checks for a destroyed view first.
        mViewModel.soundListResult.observeForever(soundObserver!!)
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm=mViewModel
        mDatabind.click=ClickProxy()

        // The check avoids a second register when the view is recreated, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupRecyclerView()
        val refreshLayout = mDatabind.refreshLayout
        refreshLayout.setOnRefreshListener(this::onRefreshSounds)
        refreshLayout.setOnLoadMoreListener (this::onLoadMoreSounds)

        // 可选：设置其他刷新相关配置
        val header = MaterialHeader(refreshLayout.context) // 使用context初始化
        header.setShowBezierWave(true)
        header.setScrollableWhenRefreshing(true)
        header.setPrimaryColors(Color.TRANSPARENT)
        refreshLayout.setRefreshHeader(header)

    }

    override fun initData() {
        loadSounds(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(event: BatteryChangeEvent?) {
        // Only a charger connect during a battery change stops the preview; other events are
        // ignored.
        if (event != null && event.isBatteryChanging) {
            if (event.status == BatteryChangeEvent.CONNECT) {
                // 停止播放在线音
                stopPlaying()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // 移除观察者（避免内存泄漏）
        soundObserver?.let {
            mViewModel.soundListResult.removeObserver(it)
        }
        // Stops the shared player unconditionally as the view goes away.
        SoundPlayer.stop()
    }

    override fun onPause() {
        super.onPause()
        stopPlaying()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when no rows exist, so coming back to the page keeps an already loaded
        // list.
        if(soundAdapter.data.isEmpty()){
            loadSounds(true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(position: Int) {
        // 获取原始列表并修改元素
        val data = soundAdapter.data
        val size = data.size
        for (i in 0 until size) {
            val item = data[i]     // 获取原始对象的引用
            item.isSelect = false  // 直接修改原始对象
        }
        data.getOrNull(position)?.let {
            it.isSelect = true
        }
        // 通知数据集整体变化，确保所有项目的状态正确刷新
        soundAdapter.notifyDataSetChanged()
    }

}
