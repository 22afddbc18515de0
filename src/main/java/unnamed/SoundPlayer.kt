/*
 * Keeps one lazily built ExoPlayerController for previewing list sounds and publishes its playing
 * flag through state.playingLiveData. prepare must run before play, because play, stop and
 * isPlaying do nothing or report false while no player exists. When a sound ends, the player's
 * listener calls playNext, which asks currentListener for the next item and prepares it, so a list
 * plays through on its own.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garrilix.cdxns.player.ExoPlayerController
import com.garrilix.common.model.callshow.SoundTypeListBean
import com.garrilix.common.app.AppHolder
import com.google.android.exoplayer2.Player

/**
 * The preview player of the sound lists. The page that owns it ([currentListener]) hands it the
 * next sound when one ends, or loads more when none is left.
 */
object SoundPlayer {
    interface PlayerListener {
        /** Loads the next page; false when that is no longer possible. */
        fun requestMore(): Boolean
        fun nextSound(): SoundTypeListBean.Result.Data.Data_2?
    }

    class State {
        val playingLiveData = MutableLiveData<Boolean?>(false)
    }

    val state = State()
    var currentListener: PlayerListener? = null
    var currentData: SoundTypeListBean.Result.Data.Data_2? = null
    /**
     * AppDriver resets player, currentData and currentListener by these exact field names through
     * reflection, so renaming them breaks that reset.
     */
    private var player: ExoPlayerController? = null

    /**
     * The controller is built only once. The listener is attached only here, so each ended sound
     * reaches state and playNext exactly once.
     */
    private fun player(context: Context): ExoPlayerController = player ?: ExoPlayerController.create(context).also {
        it.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                state.playingLiveData.value = isPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) playNext()
            }
        })
        player = it
    }

    fun prepare(context: Context, data: SoundTypeListBean.Result.Data.Data_2) {
        currentData = data
        player(context).apply {
            setMusicUrl(data.audiourl)
            prepare()
        }
    }

    fun play() {
        player?.play()
    }

    fun stop() {
        player?.pause()
        player?.seekTo(0)
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    /** Plays the owner's next sound, or asks it for more when it has none. */
    fun playNext() {
        val listener = currentListener ?: return
        val next = listener.nextSound()
        if (next == null) {
            listener.requestMore()
            return
        }
        player?.let { prepare(AppHolder.mApp, next) }
        play()
    }
}
