/*
 * Runnable that calls hide on the given PlayerControls when it runs.
 */
package com.draledor.player.playercontrolview;

class PlayerActionRunnable implements Runnable {
    final PlayerControls playerView;

    PlayerActionRunnable(PlayerControls playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.hide();
    }
}
