// Stand-in for the ads SDK's ad listener base class.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** No ad loaded, with the reason code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad loaded. */
    public void onAdLoaded() {
    }
}
