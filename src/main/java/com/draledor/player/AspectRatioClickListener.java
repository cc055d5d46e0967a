/*
 * Cycles the player's video layout through four modes on each tap. It applies the new mode, shows
 * the mode's name as on-screen text and updates the stretch button.
 */
package com.draledor.player;

import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {

    final AndroidPlayerActivity activity;

    AspectRatioClickListener(AndroidPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // accepted mode range [0, 1, 2, 3]
        int mode = activity.layoutMode == 3 ? 0 : activity.layoutMode + 1;

        activity.applyLayout(mode, 0f);

        if (mode == 0) {
            // Original size
            activity.showSeekText("ORIGINAL SIZE");
        } else if (mode == 1) {
            // SCALE TO FIT
            activity.showSeekText("SCALE TO FIT");
        } else if (mode == 2) {
            // STRETCH TO FIT
            activity.showSeekText("STRETCH TO FIT");
        } else if (mode == 3) {
            // CROP TO FIT
            activity.showSeekText("CROP TO FIT");
        }

        // Reads layoutMode after applyLayout has run and passes one more than its value to the
        // stretch button.
        activity.playerControls.getViewHolder().stretchButton.applyMode(activity.layoutMode + 1);
    }
}
