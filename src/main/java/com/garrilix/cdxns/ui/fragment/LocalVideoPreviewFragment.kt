/*
 * Plays one local video file, whose path arrives in the fragment arguments, through an
 * ExoPlayerController drawn onto the binding's player view. The view model's playingState is the
 * single switch. The data-bound PlaybackControls write to it, createObserver turns each change
 * into play or pause, and the end-of-playback callback sets it back to false. The ended flag links
 * these steps so that the next play request rewinds to the start.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.Player
import com.garrilix.cdxns.databinding.ToolFragmentLocalVideoPreviewBinding
import com.garrilix.cdxns.player.ExoPlayerController
import com.garrilix.cdxns.viewmodel.LocalVideoPreviewViewModel
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import unnamed.StatusBarHelper

class LocalVideoPreviewFragment :
    BaseDbFragment<LocalVideoPreviewViewModel, ToolFragmentLocalVideoPreviewBinding>(),
    Player.Listener {

    private var player: ExoPlayerController? = null

    //标记当前视频播放是否已结束。播放结束时，再次点击开始按钮时，需要从头开始播放
    private var ended = false

    private var videoPath: String = ""

    companion object {

        /**
         * Stores url under LOCAL_VIDEO_URL_KEY, the same key that initView reads back.
         */
        fun newInstance(url: String): Fragment {
            val args = Bundle()
            args.putString("LOCAL_VIDEO_URL_KEY", url)
            val fragment: Fragment = LocalVideoPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createObserver() {
        mViewModel.playingState().observe(this) {
            onPlayingChanged(it)
        }
    }

    /**
     * 播放状态改变时
     */
    private fun onPlayingChanged(playing: Boolean) {
        if (playing) {
            player?.play()
        } else {
            player?.pause()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = PlaybackControls()
        StatusBarHelper.setTranslucent(mActivity)

        videoPath = arguments?.getString("LOCAL_VIDEO_URL_KEY", "") ?: ""
        // With no path, the activity closes and player stays null, so every later player?. call
        // does nothing.
        if (TextUtils.isEmpty(videoPath)) {
            mActivity.finish()
            ToastUtils.showToast("视频播放出现异常")
            return
        }

        val controller = ExoPlayerController.get(mActivity)
        controller.addListener(this)
        controller.setVideoSurfaceView(mDatabind.playerView)
        // Repeat is off so that playback can reach STATE_ENDED, which onPlaybackStateChanged
        // relies on.
        controller.repeatMode = Player.REPEAT_MODE_OFF
        controller.setMedia(videoPath)
        controller.prepare()
        player = controller
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Only the player is paused, not playingState, so onResume restarts playback if the state
        // still says playing.
        player?.pause()
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        if (Player.STATE_ENDED == state) {
            ended = true
            mViewModel.playingState().value = false
        }
    }

    override fun onResume() {
        super.onResume()
        val playing = mViewModel.playingState().value ?: false
        if (playing) {
            player?.play()
        }
    }

    inner class PlaybackControls {
        fun close() {
            mActivity.finish()
        }

        fun setPlaying(playing: Boolean) {
            // Calls made within 500 ms of the previous one under the same key are dropped.
            if (!ClickUtils.isNotFastClick(PlaybackControls::class.java.name, 500)) {
                return
            }

            if (ended && playing) {
                player?.seekTo(0)
                ended = false
            }

            mViewModel.playingState().value = playing
        }
    }
}
