/*
 * On a media player error, stops the video view and shows an "Unable To Play Video" dialog.
 * DismissListener finishes the player activity whenever that dialog is dismissed, by OK or
 * otherwise.
 */
package com.draledor.player;

import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final AndroidPlayerActivity activity;

    PlaybackErrorListener(AndroidPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        activity.videoView.stopPlayback();

        // present the error to user
        new AlertDialog.Builder(activity)
                .setMessage("Unable To Play Video")
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DismissListener(this))
                .show();


        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener, which would finish the activity beside the dialog.
        return true;
    }
}
