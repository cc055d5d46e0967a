/*
 * Runnable that hides the activity's seek-time text with GONE, so it also frees its layout space.
 */
package com.draledor.player;

import android.view.View;

class HideViewRunnable implements Runnable {
	final AndroidPlayerActivity activity;

	HideViewRunnable(AndroidPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.seekTimeText.setVisibility(View.GONE);
	}
}
