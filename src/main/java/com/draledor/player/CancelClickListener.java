/*
 * Dialog button handler that dismisses its dialog by cancelling it, without calling into the
 * activity.
 */
package com.draledor.player;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	};
}
