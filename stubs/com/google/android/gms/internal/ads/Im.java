// Stand-in for an ads SDK internal type, under the name its callers use: makes finished results.
package com.google.android.gms.internal.ads;

final class Im {

    static Zm a(Object value) {
        return new Zm(value);
    }
}
