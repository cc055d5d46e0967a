package com.draledor.player;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final PlaybackErrorListener owner;

    DismissListener(PlaybackErrorListener owner) {
        this.owner = owner;
    }

    /**
     * Any dismissal of the error dialog, OK or back, closes the player.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // end player activity if playing media could not be streamed/played
        owner.activity.finish();
    }
}
