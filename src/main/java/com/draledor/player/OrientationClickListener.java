/*
 * Toggles the player between portrait and landscape by setting the requested orientation. It then
 * reapplies the current layout mode so the video is sized for the new screen shape.
 */
package com.draledor.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

class OrientationClickListener implements View.OnClickListener {

    final AndroidPlayerActivity activity;

    OrientationClickListener(AndroidPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only portrait switches to landscape; any other value, landscape or undefined, switches
        // to portrait.
        int currentOrientation = activity.getResources().getConfiguration().orientation;

        // switch between portrait and landscape
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // otherwise switch to portrait
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Passes layoutMode unchanged with 0f, the same second argument AspectRatioClickListener
        // uses.
        activity.applyLayout(activity.layoutMode, 0f);
    }
}
