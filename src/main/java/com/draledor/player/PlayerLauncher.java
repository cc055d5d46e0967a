/*
 * Two static helpers. One loads a banner ad with an AdVisibilityListener, so the ad view is shown
 * or hidden by the load result. The other starts AndroidPlayerActivity for a file.
 */
package com.draledor.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class PlayerLauncher {

    /**
     * Load the ad using an ad request.
     */
    static void loadAd (AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdVisibilityListener(adView));
        adView.loadAd(adRequest);
    }

    static void launchPlayer(Context context, String path, String title){
        Intent intent = new Intent(context, AndroidPlayerActivity.class);
        // The path goes in both as the data link and as the "path" extra; the activity reads the
        // link first and falls back to the extra.
        intent.setData(Uri.parse(path));
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
