// Stand-in for the ads SDK's ad listener base class, under the name its callers use.
package com.google.android.gms.ads;

public abstract class b_2 {

    /** No ad loaded, with the reason code. */
    public void a(int errorCode) {
    }

    /** An ad loaded. */
    public void d() {
    }
}
