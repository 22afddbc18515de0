/*
 * Shows four battery-event rows (charging connected, disconnected, full and low) in a one-column
 * list. Each row has a sound name, a sound url and an on/off switch read from AppSettings. When a
 * matching BatteryChangeEvent arrives over EventBus, the configured sound for that event plays.
 * Row position ties the parts together: positions 0 to 3 map to the CONNECT, DISCONNECT, FULL and
 * LOW setting keys in both loadSoundList and updateSwitch, and lastPlayPosition and
 * playingPosition index into the adapter data. Events are handled only between registration in
 * initView and unregistration in onDestroyView.
 */
package com.garrilix.cdxns.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.cdxns.R
import com.garrilix.cdxns.databinding.ToolFragmentMainSoundBinding
import com.garrilix.cdxns.ui.adapter.ToolMainSoundAdapter
import com.garrilix.cdxns.viewmodel.ToolMainSoundViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.common.model.walk.ToolMainSoundModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setup
import com.garrilix.mvvm.music.MusicManager
import com.garrilix.mvvm.music.PlaybackListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.NotifyHelper
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper

class ToolMainSoundFragment : BaseDbFragment<ToolMainSoundViewModel, ToolFragmentMainSoundBinding>() {

    /**
     * A row whose NAME key is unset shows defaultName: a placeholder on first launch, otherwise
     * the same name that updateSwitch stores with the built-in url.
     */
    override fun initData() {
        defaultName = if (AppHolder.isFirstLaunch()) "当前暂未设置" else "支付宝到账500万元"
    }

    /**
     * Bound to the layout's click variable in initView; it declares no handlers, so every click is
     * handled by the adapter listeners.
     */
    inner class ClickProxy {

    }

    private val soundAdapter: ToolMainSoundAdapter by lazy { ToolMainSoundAdapter() }
    /**
     * Row last tapped on ivPlay, or -1 before any tap since the rows were loaded. A second tap on
     * the same row toggles pause and resume instead of reloading the url.
     */
    private var lastPlayPosition = -1
    /**
     * Row whose url was last started with play(url), or -1. Unlike lastPlayPosition it is not
     * reset in onResume, so the finish listener can still clear that row's isPlay after a reload.
     */
    private var playingPosition = -1
    /**
     * Fallback passed to AppSettings.getString for every NAME key in loadSoundList; it is empty
     * until initData sets it.
     */
    private var defaultName = ""
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TranslucentLayoutHelper.adjust(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))
        setupRecyclerView()
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        mDatabind.rvSound.setup(GridLayoutManager(context, 1), soundAdapter,false)
        // Whole-row clicks do nothing; only the child views ivPlay, tvSwitch and tvContent react.
        soundAdapter.setOnItemClickListener { adapter, view, position -> }
        soundAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivPlay -> {
                    // A repeat tap toggles the current source without reloading it. Example: tap
                    // row 2 and play(url2) runs, setting lastPlayPosition and playingPosition to
                    // 2. Tap row 2 again while it plays and it pauses with isPlay false. A third
                    // tap calls play() and resumes.
                    if (lastPlayPosition == position) {
                        if (MusicManager.player?.isPlaying == true) {
                            MusicManager.player?.pause()
                            soundAdapter.data[position].isPlay = false
                            soundAdapter.notifyDataSetChanged()
                        } else {
                            MusicManager.player?.play()
                            soundAdapter.data[position].isPlay = true
                            soundAdapter.notifyDataSetChanged()
                        }
                    } else {
                        // A different row clears every flag first, so at most one row shows as
                        // playing before its url starts.
                        for (i in soundAdapter.data.indices) {
                            soundAdapter.data[i].isPlay = false
                        }
                        soundAdapter.data[position].isPlay = true
                        soundAdapter.notifyDataSetChanged()
                        MusicManager.player?.play(soundAdapter.data[position].url)
                        playingPosition = position
                    }
                    // Set on every ivPlay tap, paused or not, so the next tap on the same row
                    // takes the toggle branch.
                    lastPlayPosition = position
                }
                R.id.tvSwitch -> {
                    // The flag is flipped in memory and then persisted. The list is not reloaded;
                    // the notify after the when redraws the row.
                    soundAdapter.data[position].isSelect = !soundAdapter.data[position].isSelect
                    updateSwitch(position, soundAdapter.data[position].isSelect)
                }
                R.id.tvContent -> {
                    // Stores the tapped row index, 0 to 3, under this key before
                    // ToolSelectSoundFragment opens.
                    AppSettings.putInt("SELECT_SETTING_SOUND_TYPE", position)
                    startFragment(ToolSelectSoundFragment())
                }
            }
            // Runs after every branch, including an unmatched view id, so the list always redraws
            // after a child click.
            soundAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadSoundList() {
        // Rows are built in the fixed order connect, disconnect, full, low, and that order has to
        // match the indices in updateSwitch. The built-in url fallback only fills the row.
        // onBatteryChangeEvent reads the VOICE keys without a fallback, so an event plays nothing
        // until a url is actually stored.
        val list = mutableListOf<ToolMainSoundModel>()
        list.add(
            ToolMainSoundModel(
                false,
                "充电提示音",
                AppSettings.getString("BATTERY_CHARGING_CONNECT_NAME", defaultName),
                null,
                AppSettings.getString(
                    "BATTERY_CHARGING_CONNECT_VOICE",
                    "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                ),
                AppSettings.getBoolean("BATTERY_CHARGING_CONNECT_SWITCH")
            )
        )
        list.add(
            ToolMainSoundModel(
                false,
                "断电提示音",
                AppSettings.getString("BATTERY_CHARGING_DISCONNECT_NAME", defaultName),
                null,
                AppSettings.getString(
                    "BATTERY_CHARGING_DISCONNECT_VOICE",
                    "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                ),
                AppSettings.getBoolean("BATTERY_CHARGING_DISCONNECT_SWITCH")
            )
        )
        list.add(
            ToolMainSoundModel(
                false,
                "充满提示音",
                AppSettings.getString("BATTERY_CHARGING_FULL_NAME", defaultName),
                null,
                AppSettings.getString(
                    "BATTERY_CHARGING_FULL_VOICE",
                    "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                ),
                AppSettings.getBoolean("BATTERY_CHARGING_FULL_SWITCH")
            )
        )
        list.add(
            ToolMainSoundModel(
                false,
                "低电量提示音",
                AppSettings.getString("BATTERY_CHARGING_LOW_NAME", defaultName),
                null,
                AppSettings.getString(
                    "BATTERY_CHARGING_LOW_VOICE",
                    "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                ),
                AppSettings.getBoolean("BATTERY_CHARGING_LOW_SWITCH")
            )
        )
        // Replaces the adapter data with fresh rows whose isPlay is false.
        soundAdapter.setList(list)
        soundAdapter.notifyDataSetChanged()
    }

    /**
     * Maps positions 0 to 3 to their key group; any other position writes nothing. If the VOICE
     * key is empty, it is seeded with the built-in url and the NAME key with the built-in name, so
     * switching on an unconfigured row gives its event a sound. Example: on a fresh install,
     * tapping the switch on row 2 stores the url under BATTERY_CHARGING_FULL_VOICE and then true
     * under BATTERY_CHARGING_FULL_SWITCH. The switch value is saved in every case.
     */
    private fun updateSwitch(position: Int, isSelect: Boolean) {
        when (position) {
            0 -> {
                if (AppSettings.getString("BATTERY_CHARGING_CONNECT_VOICE").isNullOrEmpty()) {
                    AppSettings.putString(
                        "BATTERY_CHARGING_CONNECT_VOICE",
                        "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                    )
                    AppSettings.putString("BATTERY_CHARGING_CONNECT_NAME", "支付宝到账500万元")
                }
                AppSettings.putBoolean("BATTERY_CHARGING_CONNECT_SWITCH", isSelect)
            }
            1 -> {
                if (AppSettings.getString("BATTERY_CHARGING_DISCONNECT_VOICE").isNullOrEmpty()) {
                    AppSettings.putString(
                        "BATTERY_CHARGING_DISCONNECT_VOICE",
                        "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                    )
                    AppSettings.putString(
                        "BATTERY_CHARGING_DISCONNECT_NAME",
                        "支付宝到账500万元"
                    )
                }
                AppSettings.putBoolean("BATTERY_CHARGING_DISCONNECT_SWITCH", isSelect)
            }
            2 -> {
                if (AppSettings.getString("BATTERY_CHARGING_FULL_VOICE").isNullOrEmpty()) {
                    AppSettings.putString(
                        "BATTERY_CHARGING_FULL_VOICE",
                        "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                    )
                    AppSettings.putString(
                        "BATTERY_CHARGING_FULL_NAME",
                        "支付宝到账500万元"
                    )
                }
                AppSettings.putBoolean("BATTERY_CHARGING_FULL_SWITCH", isSelect)
            }
            3 -> {
                if (AppSettings.getString("BATTERY_CHARGING_LOW_VOICE").isNullOrEmpty()) {
                    AppSettings.putString(
                        "BATTERY_CHARGING_LOW_VOICE",
                        "http://oss.kuyinyun.com/11W2MYCO/rescloud1/d6a9648887574d6cb9d379b0a0fdd6da.aac"
                    )
                    AppSettings.putString(
                        "BATTERY_CHARGING_LOW_NAME",
                        "支付宝到账500万元"
                    )
                }
                AppSettings.putBoolean("BATTERY_CHARGING_LOW_SWITCH", isSelect)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public fun onBatteryChangeEvent(event: BatteryChangeEvent?) {
        // Handled on the main thread, queued in posting order. A null event or an unknown status
        // reaches the empty else. Each known status pauses the player, then plays and calls
        // NotifyHelper.show only when its VOICE url is non-empty and its SWITCH is on.
        when (event?.status) {
            /**
             * 充电
             */
            BatteryChangeEvent.CONNECT -> {
                // Pausing first stops a preview or an earlier alert even when this event's sound
                // is off or unset.
                MusicManager.player?.pause()
                val url = AppSettings.getString("BATTERY_CHARGING_CONNECT_VOICE")
                val isSwitch = AppSettings.getBoolean("BATTERY_CHARGING_CONNECT_SWITCH")
                if (!url.isNullOrEmpty() && isSwitch) {
                    // 播放音频文件
                    MusicManager.player?.play(url)
                    NotifyHelper.show()
                }
            }
            /**
             * 充满
             */
            BatteryChangeEvent.FULL -> {
                // While switch_first is true, the return leaves the handler before the pause, so a
                // FULL event neither stops the current audio nor plays anything.
                if (AppSettings.getBoolean("switch_first", false)) {
                    return
                }
                MusicManager.player?.pause()
                val url = AppSettings.getString("BATTERY_CHARGING_FULL_VOICE")
                val isSwitch = AppSettings.getBoolean("BATTERY_CHARGING_FULL_SWITCH")
                if (!url.isNullOrEmpty() && isSwitch) {
                    // 播放音频文件
                    MusicManager.player?.play(url)
                    NotifyHelper.show()
                }
            }
            /**
             * 断电
             */
            BatteryChangeEvent.DISCONNECT -> {
                MusicManager.player?.pause()
                val url = AppSettings.getString("BATTERY_CHARGING_DISCONNECT_VOICE")
                val isSwitch = AppSettings.getBoolean("BATTERY_CHARGING_DISCONNECT_SWITCH")
                if (!url.isNullOrEmpty() && isSwitch) {
                    // 播放音频文件
                    MusicManager.player?.play(url)
                    NotifyHelper.show()
                }
            }
            /**
             * 低电量
             */
            BatteryChangeEvent.LOW -> {
                MusicManager.player?.pause()
                val url = AppSettings.getString("BATTERY_CHARGING_LOW_VOICE")
                val isSwitch = AppSettings.getBoolean("BATTERY_CHARGING_LOW_SWITCH")
                if (!url.isNullOrEmpty() && isSwitch) {
                    // 播放音频文件
                    MusicManager.player?.play(url)
                    NotifyHelper.show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * This pairs with the registration in initView. After it, battery events no longer reach
     * onBatteryChangeEvent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloading on resume picks up names and urls chosen in ToolSelectSoundFragment. It also
        // rebuilds the rows with isPlay false, and the next tap on a row plays its stored url.
        loadSoundList()
        lastPlayPosition = -1
        // Set again on each resume. onFinish clears the flag of the row started last; the bounds
        // check keeps a stale index from reading outside the data.
        MusicManager.player?.setListener(object : PlaybackListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onFinish() {
                if (playingPosition != -1 && playingPosition < soundAdapter.data.size) {
                    soundAdapter.data[playingPosition].isPlay = false
                    soundAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}
