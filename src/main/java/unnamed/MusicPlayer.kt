/*
 * Keeps one MediaPlayer in a static field and reuses it across play calls as long as the app
 * context is the same object it was made for.
 */
package unnamed

import android.media.MediaPlayer
import com.garrilix.answer.R
import com.garrilix.common.app.AppHolder

/**
 * The challenge pages' background music: a bundled track looped through Android's media player.
 * It plays only while the setting KEY_OPEN_ANSWER_MUSIC (on by default) is on.
 */
object MusicPlayer {
    private var player: MediaPlayer? = null

    /** The app the player was made for. */
    private var owner: Any? = null

    @JvmStatic
    fun play() {
        if (!AppSettings.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) return
        // A new player is made when there is none or the context has changed; create returns null
        // or throws when the track cannot be prepared, and in both cases player ends up null and
        // nothing plays.
        val music = player?.takeIf { owner === AppHolder.context } ?: try {
            MediaPlayer.create(AppHolder.context, R.raw.answer_music)?.apply { isLooping = true }
        } catch (e: RuntimeException) {
            Logger.e("MusicPlayer", "cannot play: $e")
            null
        }
        player = music
        // owner is recorded even after a failed creation; the next play tries again because player
        // is null.
        owner = AppHolder.context
        // Starts only when not already playing, so repeated play calls neither restart the track
        // nor stack it.
        if (music != null && !music.isPlaying) music.start()
    }

    @JvmStatic
    fun pause() {
        // Pauses only a playing track and keeps the player for the next play.
        player?.takeIf { it.isPlaying }?.pause()
    }
}
