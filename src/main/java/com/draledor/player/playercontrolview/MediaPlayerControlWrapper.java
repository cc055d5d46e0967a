/*
 * Adapts a MediaPlayer to MediaController.MediaPlayerControl so a controller can drive it. Pause
 * and both seek directions are always reported as allowed, and buffering as 0 percent. Position,
 * duration, playing state and the start, pause and seek commands check for a null player,
 * returning 0 or false or doing nothing.
 */
package com.draledor.player.playercontrolview;

import android.media.MediaPlayer;
import android.widget.MediaController;

public class MediaPlayerControlWrapper implements MediaController.MediaPlayerControl {
    private final MediaPlayer player;

    /**
     * Wrapper for MediaPlayer to use as {@link MediaController.MediaPlayerControl}.
     *
     * @param p the wrapped player
     */
    public MediaPlayerControlWrapper(MediaPlayer p) {
        player = p;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() {
        if (player != null)
            player.pause();
    }

    @Override
    public void seekTo(int pos) {
        // pos goes to MediaPlayer.seekTo unchanged, in milliseconds.
        if (player != null)
            player.seekTo(pos);
    }

    @Override
    public void start() {
        if (player != null)
            player.start();
    }

}
