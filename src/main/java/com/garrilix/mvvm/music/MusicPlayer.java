/*
 * Wraps one ExoMusicPlayer. The play, pause and stop calls go straight to it, and its
 * playback-ended LiveData is watched for the player's whole life so that every PlaybackListener is
 * told.
 */
package com.garrilix.mvvm.music;

import com.garrilix.cdxns.player.music.ExoMusicPlayer;
import com.garrilix.cdxns.player.music.MusicData;
import com.garrilix.common.app.AppHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one sound at a time by its address through the app's ExoMusicPlayer, and tells its
 * listeners when a sound has played to its end.
 */
public class MusicPlayer {
    private final ExoMusicPlayer player = new ExoMusicPlayer();
    private final List<PlaybackListener> listeners = new ArrayList<>();

    /**
     * Only code in this package, such as MusicManager, can build one.
     */
    MusicPlayer() {
        player.getPlaybackEnded().observeForever(ended -> {
            // A null or false value is ignored. The listener list is copied so that onFinish may
            // add or replace listeners without breaking the loop.
            if (Boolean.TRUE.equals(ended)) {
                for (PlaybackListener listener : new ArrayList<>(listeners)) {
                    listener.onFinish();
                }
            }
        });
    }

    /** Plays the sound at [url] from its start. */
    public void play(String url) {
        player.playMusic(AppHolder.Companion.getMApp(), new MusicData(url, url, ""));
        // Seeks to 0 before play so that the sound starts from its beginning.
        player.seekTo(0);
        player.play();
    }

    /** Plays the current sound on from where it stands. */
    public void play() {
        player.play();
    }

    public void resume() {
        play();
    }

    public void pause() {
        player.pausePlayback();
    }

    /** Stops the sound and goes back to its start. */
    public void stop() {
        player.pausePlayback();
        player.seekTo(0);
    }

    public boolean isPlaying() {
        return player.isPlayerPlaying();
    }

    /** The one listener from now on. */
    public void setListener(PlaybackListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    public ExoMusicPlayer getMusicPlayer() {
        return player;
    }
}
