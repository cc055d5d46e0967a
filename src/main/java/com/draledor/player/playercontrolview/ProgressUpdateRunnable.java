/*
 * Self-rescheduling progress tick for PlayerControls. Each run reads the current progress and
 * posts the controls' progressRunnable again, but only while the user is not dragging, the
 * controls are showing and a player is set.
 */
package com.draledor.player.playercontrolview;

import android.util.Log;

class ProgressUpdateRunnable implements Runnable {
    final PlayerControls playerView;

    ProgressUpdateRunnable(PlayerControls playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        long pos = playerView.getCurrentProgress();
        Log.i("mytag", "drag: " + playerView.dragging + ", showing: " + playerView.showing + ", isplaying: " + (playerView.player != null && playerView.player.isPlaying()));
        if (!playerView.dragging && playerView.showing && playerView.player != null) {
            // schedule the next update at the next whole second
        	playerView.postDelayed(playerView.progressRunnable, 1000L - (pos % 1000L));
        }
        else
            Log.i("mytag", "some problem");
    }
}
