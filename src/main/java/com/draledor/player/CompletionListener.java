/*
 * Closes the player activity as soon as the media player reports that playback has finished.
 */
package com.draledor.player;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final AndroidPlayerActivity activity;

    CompletionListener(AndroidPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
