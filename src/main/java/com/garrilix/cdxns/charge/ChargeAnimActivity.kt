/*
 * Reads every display choice from AppSettings once, at creation. The battery text and its
 * visibility go to the view model that the layout binds, the picture goes to gifIv, and the video
 * goes to an ExoPlayerController drawn on the SurfaceView. One main-thread Handler holds the
 * auto-close timer. onDestroy clears that timer and frees the player, so closing early by a tap
 * leaves neither a pending close nor a running player. Other code starts the screen through
 * showIfSet, which does nothing when no animation file is stored.
 */
package com.garrilix.cdxns.charge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garrilix.cdxns.databinding.FragmentToolChargeAnimBinding
import com.garrilix.cdxns.player.ExoPlayerController
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel
import com.garrilix.common.utils.BatteryUtils
import com.google.android.exoplayer2.Player
import unnamed.AppSettings
import unnamed.ImageLoader

/**
 * The charging animation shown over the app when charging starts: the set animation plays for the
 * set time (looped or once, with or without sound) with the battery level when that is on; a tap
 * closes it.
 */
class ChargeAnimActivity : AppCompatActivity() {
    private var player: ExoPlayerController? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentToolChargeAnimBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val viewModel = ViewModelProvider(this)[ToolVideoDetailViewModel::class.java]
        // The lifecycle owner lets the binding observe the view model's LiveData, which is set on
        // the next line.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The level is read once here and does not update while the screen is open.
        viewModel.textData.value = "${BatteryUtils.getBatteryLevel(this)}%"
        viewModel.visibleData.value = AppSettings.getBoolean("IS_SHOW_VIDEO_BATTERY", true)
        ImageLoader.loadImage(this, AppSettings.getString("NOW_CHARGE_VIDEO_PIC"), binding.gifIv)
        player = ExoPlayerController.create(this).apply {
            setVideoSurfaceView(binding.videoSurfaceView)
            // REPEAT_MODE_ONE replays the same item without end. REPEAT_MODE_OFF plays it once.
            repeatMode = if (AppSettings.getBoolean("IS_SHOW_VIDEO_LOOP")) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            setVolume(if (AppSettings.getBoolean("IS_SHOW_VIDEO_SOUND")) 1f else 0f)
            // The player is configured before prepare and play, so the first frame already uses
            // the surface, repeat mode and volume.
            setMedia(AppSettings.getString("KEY_BATTERY_CHARGE_ANIM_FILE"))
            prepare()
            play()
        }
        // A tap anywhere on the root closes the screen before the timer does.
        binding.root.setOnClickListener { finish() }
        // Converts seconds to milliseconds as a Long. The default of 10 closes the screen after
        // 10000 ms, whether or not the video has ended.
        handler.postDelayed({ finish() }, AppSettings.getInt("VIDEO_PLAY_TIME", 10) * 1000L)
    }

    override fun onDestroy() {
        // Removing every callback drops the pending finish when the screen closes first.
        handler.removeCallbacksAndMessages(null)
        player?.destroy()
        super.onDestroy()
    }

    companion object {
        /** Shows the animation when one is set. */
        fun showIfSet(context: Context) {
            if (AppSettings.getString("KEY_BATTERY_CHARGE_ANIM_FILE").isNullOrEmpty()) return
            // FLAG_ACTIVITY_NEW_TASK is needed because ChargeService passes itself as the context,
            // and a service has no task to start an activity in.
            context.startActivity(Intent(context, ChargeAnimActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
