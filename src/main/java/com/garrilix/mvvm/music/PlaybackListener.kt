/*
 * MusicPlayer calls onFinish on each registered listener when playback ends.
 */
package com.garrilix.mvvm.music

/** Told when the player's sound has played to its end. */
interface PlaybackListener {
    fun onFinish()
}
