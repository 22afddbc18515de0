/*
 * Hands out a single MusicPlayer, built the first time player is read.
 */
package com.garrilix.mvvm.music

/** The app's one music player, made on first use (on the main thread). */
object MusicManager {
    val player: MusicPlayer? by lazy { MusicPlayer() }
}
