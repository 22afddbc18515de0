/*
 * Wraps one SimpleExoPlayer and passes calls straight through to it. create() gives a caller a
 * player of its own. get() lazily makes one static instance under the class lock and returns it on
 * every later call. resetPlayer() and destroy() clear that static reference, so the next get()
 * builds a new player. Every media address goes through resolve() before it reaches the player.
 */
package com.garrilix.cdxns.player;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zzxy.httplibrary.RetrofitClient;

/**
 * One ExoPlayer for a sound or a video. create() makes a player of its own; get() hands out the
 * shared one, which resetPlayer() or destroy() lets go.
 */
public class ExoPlayerController {
    private static ExoPlayerController shared;
    private final SimpleExoPlayer player;

    private ExoPlayerController(Context context) {
        // The application context keeps the player from holding on to an activity that was passed
        // in.
        player = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
    }

    public static ExoPlayerController create(Context context) {
        return new ExoPlayerController(context);
    }

    /**
     * Synchronized with resetPlayer() and destroy(), so two threads cannot each build a shared
     * player.
     */
    public static synchronized ExoPlayerController get(Context context) {
        if (shared == null) {
            shared = create(context);
        }
        return shared;
    }

    public static synchronized void resetPlayer() {
        if (shared != null) {
            shared.player.release();
            shared = null;
        }
    }

    /**
     * The address media are fetched from: a file path as it is; a web address of the app's server
     * from where the app's requests go (the setting garrilix.baseUrl), with the same path.
     */
    static String resolve(String url) {
        // Anything that is not http or https, such as a file path, is returned unchanged; null
        // becomes an empty string.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url == null ? "" : url;
        }
        String base = System.getProperty(RetrofitClient.BASE_URL_PROPERTY, RetrofitClient.DEFAULT_BASE_URL);
        // indexOf("//") gives the scheme's slashes, so the search starts at the host and stops at
        // the slash that ends it. The text after that slash is appended to base as is: a path
        // /v/a.mp4 gives base + "v/a.mp4", and an address with nothing after the host gives base
        // alone.
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return base + (path < 0 ? "" : url.substring(path + 1));
    }

    public void setMedia(String url) {
        player.setMediaItem(MediaItem.fromUri(resolve(url)));
    }

    public void setMusicUrl(String url) {
        setMedia(url);
    }

    public void prepare() {
        player.prepare();
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void addListener(Player.Listener listener) {
        player.addListener(listener);
    }

    public void setVideoSurfaceView(SurfaceView view) {
        player.setVideoSurfaceView(view);
    }

    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Unlike destroy(), this leaves the static shared reference as it is.
     */
    public void release() {
        player.release();
    }

    /** Releases the player; the shared one is made anew by the next get(). */
    public void destroy() {
        synchronized (ExoPlayerController.class) {
            // Only the shared controller clears the static reference; a controller from create()
            // leaves it alone.
            if (shared == this) {
                shared = null;
            }
        }
        player.release();
    }
}
