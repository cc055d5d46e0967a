/*
 * Runs once the MediaPlayer is prepared. It hides the loading progress bar, starts playback and
 * shows the controls, then copies the video size into the activity. From that size it derives an
 * aspect ratio, may lock landscape, applies the current layout mode and updates the stretch button
 * icon.
 */
package com.draledor.player;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final AndroidPlayerActivity activity;
	
	PreparedListener(AndroidPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		
		activity.progressBar.setVisibility(View.GONE);
		activity.videoView.start();
		
		activity.playerControls.show();

		activity.videoHeight = mediaplayer.getVideoHeight();
		activity.videoWidth = mediaplayer.getVideoWidth();
		if (activity.videoHeight > activity.videoWidth) {
			// The ratio is long side over short side, e.g. 1080x1920 gives 1920 / 1080 ≈ 1.78
			// whichever side is longer.
			activity.defaultAspectRatio = (float) activity.videoHeight / activity.videoWidth;
		} else {
			activity.defaultAspectRatio = (float) activity.videoWidth / activity.videoHeight;
		}
		
		if (activity.videoWidth > activity.videoHeight)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		activity.applyLayout(activity.layoutMode, 0.0F);
		
		// The button gets the mode after the current one, e.g. layoutMode 3 passes 4, which
		// applyMode wraps to 0.
		activity.playerControls.getViewHolder().stretchButton.applyMode(activity.layoutMode + 1);
	}
}
