/*
 * Receives the single-permission result from the Dexter library for the activity. On denial it
 * shows the activity's error layout, and on a permanent denial it also calls showPermissionDialog.
 * On grant it hides that layout and puts a fresh AlbumsFragment into the fragment holder. When a
 * rationale would be due, it simply continues the request.
 */
package com.draledor.player;

import android.view.View;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class PermissionResultListener implements PermissionListener {
	final MainActivity activity;
	
	PermissionResultListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        // A permanent denial means the system prompt will not appear again, so the dialog is the
        // remaining path.
        if (response.isPermanentlyDenied())
        	activity.showPermissionDialog();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        activity.errorLayout.setVisibility(View.GONE);
        
        // A replace rather than an add, so a repeated grant leaves one fragment in the holder
        // instead of stacking them.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, new AlbumsFragment()).commit();
        
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   PermissionToken token) {
    	token.continuePermissionRequest();
    }
};
