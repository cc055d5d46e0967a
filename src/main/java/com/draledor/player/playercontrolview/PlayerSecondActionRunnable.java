/*
 * Runnable that calls togglePlayPause on the given PlayerControls each time it runs.
 */
package com.draledor.player.playercontrolview;

class PlayerSecondActionRunnable implements Runnable {
    final PlayerControls playerView;

    PlayerSecondActionRunnable(PlayerControls playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.togglePlayPause();
    }
}
