/*
 * Dialog click handler that asks the system to view this package's store listing through a market:
 * URI, and shows a short toast when no installed app can take that intent.
 */
package com.draledor.player;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class FeedbackClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	FeedbackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens this app's page in the store app; without one, a toast says so.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "Play Store Not Available", Toast.LENGTH_SHORT).show();
		}
	}
}
