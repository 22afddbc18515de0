/*
 * Wraps an ExoPlayerController for single-track music playback with play modes, a sleep timer and
 * retries after errors. playMusic creates the player when none exists, loads a track and prepares
 * it, while play and pausePlayback drive it and record whether playback was requested. The class
 * listens to its own player: errors rebuild it through retryPlay, the end of a track either
 * replays or raises playbackEnded, and play or pause starts or cancels the sleep timer.
 */
package com.garrilix.cdxns.player.music

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.cdxns.player.ExoPlayerController
import com.garrilix.common.app.AppHolder
import com.garrilix.common.utils.CountDownTimer

class ExoMusicPlayer : Player.Listener {
    /**
     * Rebuild attempts for the current track; playMusic resets it to zero when a different track
     * is loaded.
     */
    private var retryCount = 0

    private var currentMusic: MusicData? = null
    private var sleepTimer: CountDownTimer? = null

    @SuppressLint("StaticFieldLeak")
    private var player: ExoPlayerController? = null
    /**
     * Sleep-timer time left, updated on each tick; zero makes the next start use the full mode
     * duration, while a nonzero value resumes after a pause.
     */
    @Volatile
    private var countdownRemainingMs: Long = 0L
    /**
     * Set by play and cleared by pausePlayback; retryPlay restarts playback on the rebuilt player
     * only when this is true.
     */
    private var playRequested: Boolean = false
    private val maxRetries = 5
    private var playMode = MusicPlayMode.Default
    private val isPlayingState = MutableLiveData(false)
    val isPlaying: LiveData<Boolean> = isPlayingState
    private val playModeState = MutableLiveData(playMode)
    val playbackEnded = MutableLiveData(false)
    /**
     * value holds a display label; the three timed modes loop the track until their countdown
     * ends.
     */
    enum class MusicPlayMode(val value: String) {
        Default("默认"),
        PlayOnce("播放一次"), // 只播放当前音频一次
        Loop("循环播放"), // 循环播放当前音频
        Play30Min("30分钟"),
        Play60Min("60分钟"),
        Play90Min("90分钟")
    }

    init {
        player?.playbackState
    }

    /**
     * Sleep-timer length in milliseconds, e.g. Play60Min gives 60*60*1000 = 3,600,000; zero for
     * the other modes means no timer.
     */
    private fun getPlayModeDuration(): Long {
        return when (playMode) {
            MusicPlayMode.Play30Min -> 30 * 60 * 1000L
            MusicPlayMode.Play60Min -> 60 * 60 * 1000L
            MusicPlayMode.Play90Min -> 90 * 60 * 1000L
            else -> 0L
        }
    }

    /**
     * Rebuilds the player on each error; past five attempts on a track it shows a toast and stops,
     * and the second attempt also calls resetPlayer.
     */
    private fun retryPlay() {
        player?.release()
        // The fresh instance goes through setPlayer, so it gets this listener and the repeat mode
        // that matches the current play mode.
        setPlayer(ExoPlayerController.create(AppHolder.mApp))
        currentMusic?.apply {
            player?.setMusicUrl(musicUrl)
            retryCount++
            if (retryCount > maxRetries) {
                Toast.makeText(AppHolder.mApp, "音乐播放失败", Toast.LENGTH_SHORT).show()
                return
            }
            if (retryCount == 2) {
                ExoPlayerController.resetPlayer()
            }
            if (currentMusic == null) return
            if (playRequested) {
                player?.prepare()
                player?.play()
            }
        }
    }

    /**
     * Registers the listener and applies the repeat mode only when a new non-null instance
     * replaces the current one, so reassigning the same player skips addListener.
     */
    private fun setPlayer(value: ExoPlayerController?) {
        if (value != null && player != value) {
            value.addListener(this)
            value.setRepeatMode(if (isLoopMode()) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
        }
        player = value
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            if (isLoopMode()) {
                player?.play()
            } else {
                pausePlayback()
                playbackEnded.value = true
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        val duration = getPlayModeDuration()
        if (isPlaying && duration > 0) {
            // Example: in Play30Min, resuming after a pause with 600,000 ms left builds a 600,000
            // ms timer instead of 1,800,000.
            val dur = if (countdownRemainingMs > 0L) countdownRemainingMs else duration
            sleepTimer = CountDownTimer(dur, 1000).apply {
                onTick { millisTotal: Long, millisUntilFinished: Long ->
                    setRemainingMs(millisUntilFinished)
                }
                onStateChanged {
                    // 1: the countdown has finished
                    if (it == CountDownTimer.STATE_FINISHED) {
                        // When the timer expires, playback pauses and the mode falls back to
                        // Default, which turns repeat off and clears the remaining time.
                        pausePlayback()
                        setPlayMode(MusicPlayMode.Default)
                    }
                }
            }
            sleepTimer?.start()
        } else {
            // Pausing cancels the timer but keeps countdownRemainingMs, and that is what lets the
            // next start resume.
            sleepTimer?.cancel()
        }
        isPlayingState.value = isPlaying
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        retryPlay()
    }

    fun isLoopMode(): Boolean {
        return (playMode == MusicPlayMode.Default || playMode == MusicPlayMode.PlayOnce).not()
    }

    fun getTotalDuration(): Long = synchronized(this) { player?.duration ?: 0L }
    fun isReady(): Boolean = player?.playbackState == Player.STATE_READY
    fun pausePlayback() {
        player?.pause()
        playRequested = false
    }

    fun getCurrentPosition(): Long = synchronized(this) { player?.currentPosition ?: 0L }
    fun isPlayerPlaying(): Boolean = synchronized(this) { player?.isPlaying == true }
    fun setPlayMode(value: MusicPlayMode) {
        when (value) {
            MusicPlayMode.Loop, MusicPlayMode.Play30Min,
            MusicPlayMode.Play60Min, MusicPlayMode.Play90Min -> {
                //都采用循环模式，靠代码判断
                player?.setRepeatMode(Player.REPEAT_MODE_ONE)
            }

            MusicPlayMode.PlayOnce, MusicPlayMode.Default -> {
                //都采用顺序模式
                player?.setRepeatMode(Player.REPEAT_MODE_OFF)
            }
            else -> {}
        }
        // Clearing the remaining time and the timer before calling onIsPlayingChanged again means
        // a mode change during playback starts a full countdown, e.g. 5,400,000 ms for Play90Min.
        countdownRemainingMs = 0L
        sleepTimer?.cancel()
        sleepTimer = null
        playMode = value
        this.onIsPlayingChanged(this.isPlayerPlaying())
        playModeState.value = value
    }

    fun setRemainingMs(ms: Long) {
        countdownRemainingMs = ms
    }

    /**
     * Playback starts only here, because playMusic just loads and prepares the track.
     */
    fun play() {
        if (isReady().not()) player?.prepare()
        player?.play()
        playRequested = true
    }

    fun seekTo(p: Long) {
        player?.seekTo(p)
    }

    fun playMusic(context: Context, music: MusicData) {
        // MusicData equality compares name, URL and image, so passing an identical track does
        // nothing, not even a retry reset.
        if (music == currentMusic) return
        if (player == null) {
            setPlayer(ExoPlayerController.create(context.applicationContext))
        }
        if (music != currentMusic) {
            currentMusic = music
            retryCount = 0
            player?.setMusicUrl(music.musicUrl)
        }
        if (isReady().not()) player?.prepare()
    }
}
