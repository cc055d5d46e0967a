/*
 * View click handler that asks the activity to request storage permission on every click.
 */
package com.draledor.player;

import android.view.View;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.requestStoragePermission();
	}
}
