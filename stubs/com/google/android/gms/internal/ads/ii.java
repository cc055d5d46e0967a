// Stand-in for an ads SDK internal type, under the name its callers use: a holder of one value.
package com.google.android.gms.internal.ads;

final class ii {
    Object a;
}
