/*
 * Shows one animation in the pager. Its cover loads at once, and a player of its own, made with
 * create() rather than the shared one, loops the video on the page's surface. onResume() plays,
 * onPause() pauses and onDestroyView() releases, so only the page in front plays. Player events
 * become the status text in textData. The set button stores the cover and video once the settings
 * dialog is confirmed.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilix.cdxns.databinding.ToolFragmentVideoDetailBinding
import com.garrilix.cdxns.player.ExoPlayerController
import com.garrilix.cdxns.player.PlayerSettings
import com.garrilix.cdxns.ui.dialog.VideoSettingDialog
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.XPopup
import unnamed.AppSettings
import unnamed.ImageLoader

/**
 * One page of the animation pager: plays the animation's video while it is in front, and sets it
 * as the charging animation, with how it plays, through the video settings dialog.
 */
class ToolVideoDetailFragment : BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoDetailBinding>(), Player.Listener {
    @Suppress("DEPRECATION")
    private val item get() = arguments?.getSerializable("item") as? VideoTypeListBean.Result.Data.Data_2 ?: VideoTypeListBean.Result.Data.Data_2()
    private var player: ExoPlayerController? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        ImageLoader.loadImage(context, item.cover, mDatabind.ivCover)
        // Stays until the player first reports a change in playing state or an error.
        mViewModel.textData.value = "加载中"
        player = ExoPlayerController.create(mActivity).apply {
            addListener(this@ToolVideoDetailFragment)
            setVideoSurfaceView(mDatabind.playerView)
            // Kotlin maps getRepeatMode() and setRepeatMode() to this property; REPEAT_MODE_ONE
            // loops the one video.
            repeatMode = Player.REPEAT_MODE_ONE
            setMedia(item.video)
            prepare()
        }
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases this page's own player; because it came from create(), the shared controller is
        // untouched.
        player?.destroy()
        player = null
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        mViewModel.textData.value = if (isPlaying) "播放中" else "已暂停"
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        mViewModel.textData.value = "播放失败"
    }

    inner class ProxyClick {
        /** Asks how the animation plays, then keeps it as the charging animation. */
        fun setChargeAnim() {
            XPopup.Builder(mActivity).asCustom(VideoSettingDialog(mActivity) {
                // Runs only when the dialog calls back; a null cover or video is stored as an
                // empty string.
                AppSettings.putString(KEY_PIC, item.cover.orEmpty())
                AppSettings.putString(KEY_FILE, item.video.orEmpty())
                ToastUtils.show("已设为充电动画")
            }).show()
        }
    }

    companion object {
        const val KEY_PIC = "NOW_CHARGE_VIDEO_PIC"
        const val KEY_FILE = "KEY_BATTERY_CHARGE_ANIM_FILE"

        fun newInstance(index: Int, item: VideoTypeListBean.Result.Data.Data_2, settings: PlayerSettings): Fragment =
            // In the arguments, so a page that the pager makes again from its saved state has it too.
            ToolVideoDetailFragment().apply { arguments = Bundle().apply { putSerializable("item", item) } }
    }
}
