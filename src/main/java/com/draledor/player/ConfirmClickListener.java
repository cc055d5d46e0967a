/*
 * Dialog button handler that cancels the dialog first, then calls the activity's openAppSettings.
 */
package com.draledor.player;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ConfirmClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.openAppSettings();
	}
};
