/*
 * Serializable track record; playMusic compares it by value to skip reloading the same track.
 */
package com.garrilix.cdxns.player.music

import java.io.Serializable

data class MusicData(
    val musicName: String,
    val musicUrl: String,
    val imageUrl: String
) : Serializable
