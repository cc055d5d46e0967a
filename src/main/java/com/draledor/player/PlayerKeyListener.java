/*
 * Maps hardware and remote keys to player actions. Play, pause and play/pause act on key-up. D-pad
 * right/left and fast-forward/rewind step the seek bar one unit per key-down while showing the
 * controls and the time reached. D-pad up/down change the volume. Handled key-downs return true;
 * the play and pause key-ups and the seek key-ups fall through to the final false.
 */
package com.draledor.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.draledor.player.playercontrolview.PlayerUtils;

class PlayerKeyListener implements View.OnKeyListener {

    final AndroidPlayerActivity activity;

    PlayerKeyListener(AndroidPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Logs every key event that reaches this listener, handled or not.
        Log.i("mytag", "key pressed: " + keyCode);

        int action = event.getAction();

        // play/pause
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

            return true;
        } else if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
            } else {
                activity.videoView.start();
            }
            return true;

            // play
        } else if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {

            return true;
        } else if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {

            // Starts only when paused, so a second press of play has no effect.
            if (!activity.videoView.isPlaying()) {
                activity.videoView.start();
            }

            // pause
        } else if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

            return true;

        } else if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Pauses only while playing, so pausing twice has no effect.
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
            }


        } else if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {

            if (activity.videoView.canSeekForward()) {

                activity.playerControls.setDragging(true);
                activity.playerControls.show();
                activity.playerControls.getViewHolder().seekBar.incrementProgressBy(1);
                activity.playerControls.seekToProgress(activity.playerControls.getViewHolder().seekBar.getProgress());
                // Shows the position reached after the seek, formatted by PlayerUtils.formatTime;
                // the key-up branch hides it.
                activity.seekTimeText.setText(PlayerUtils.formatTime(activity.videoView.getCurrentPosition()));
                activity.seekTimeText.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
            // canSeekForward is checked again on key-up, and the dragging flag and time text are
            // reset only when it holds.
            if (activity.videoView.canSeekForward()) {
                activity.playerControls.setDragging(false);
                activity.seekTimeText.setVisibility(View.GONE);
            }
        } else if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
            if (activity.videoView.canSeekBackward()) {

                activity.playerControls.setDragging(true);
                activity.playerControls.show();
                // Same as the forward case, but steps the seek bar back one unit.
                activity.playerControls.getViewHolder().seekBar.incrementProgressBy(-1);
                activity.playerControls.seekToProgress(activity.playerControls.getViewHolder().seekBar.getProgress());
                activity.seekTimeText.setText(PlayerUtils.formatTime(activity.videoView.getCurrentPosition()));
                activity.seekTimeText.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
            if (activity.videoView.canSeekBackward()) {
                activity.playerControls.setDragging(false);
                activity.seekTimeText.setVisibility(View.GONE);
            }
        } else if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
            // The audio manager is fetched lazily and cached on the activity; the second null
            // check covers getSystemService returning null.
            if (activity.audioManager == null) {
                activity.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            }
            if (activity.audioManager != null) {
                // FLAG_SHOW_UI makes the system show its volume panel while the volume is raised.
                activity.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }
            // volume up handled here

            return true;

        } else if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            if (activity.audioManager == null) {
                activity.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            }
            if (activity.audioManager != null) {
                activity.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
            // volume down handled here
            return true;

        }

        // All other keys and actions are left unhandled for the view and system to process.
        return false;
    }
}
