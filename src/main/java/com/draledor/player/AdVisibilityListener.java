package com.draledor.player;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Hides the ad view whenever a(int) is called and shows it whenever d() is called. In both cases
 * the superclass runs first.
 */
final class AdVisibilityListener extends com.google.android.gms.ads.b_2 {

    final AdView adView;

    AdVisibilityListener(AdView adView){
        this.adView = adView;
    }

    @Override
    public void a(int i) {
        super.a(i);
        adView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        super.d();
        adView.setVisibility(View.VISIBLE);
    }
}
