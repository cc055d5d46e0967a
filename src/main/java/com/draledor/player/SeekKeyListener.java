/*
 * Lets D-pad right and left step the seek bar one unit per key-down and seek the video to the new
 * progress, clearing the dragging flag on key-up. Unlike PlayerKeyListener, it neither shows the
 * controls nor updates the seek time text.
 */
package com.draledor.player;

import android.view.KeyEvent;
import android.view.View;

class SeekKeyListener implements View.OnKeyListener {

    final AndroidPlayerActivity activity;

    SeekKeyListener(AndroidPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // when keys are pressed
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            // Dragging is set before the progress changes and is cleared on the matching key-up.
            activity.playerControls.setDragging(true);
            activity.playerControls.getViewHolder().seekBar.incrementProgressBy(1);
            activity.playerControls.seekToProgress(activity.playerControls.getViewHolder().seekBar.getProgress());

            // Key-downs are consumed, while key-ups fall through to return false.
            return true;

            // key released
        } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            activity.playerControls.setDragging(false);

        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

            activity.playerControls.setDragging(true);
            activity.playerControls.getViewHolder().seekBar.incrementProgressBy(-1);
            activity.playerControls.seekToProgress(activity.playerControls.getViewHolder().seekBar.getProgress());

            return true;

            // key released
        } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

            activity.playerControls.setDragging(false);
        }

        return false;
    }
}
