package com.draledor.player;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Hides the ad view whenever onAdFailedToLoad is called and shows it whenever onAdLoaded is
 * called. In both cases the superclass runs first.
 */
final class AdVisibilityListener extends AdListener {

    final AdView adView;

    AdVisibilityListener(AdView adView){
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }
}
