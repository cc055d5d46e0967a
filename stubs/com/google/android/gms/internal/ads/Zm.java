// Stand-in for an ads SDK internal type, under the name its callers use: a result that holds a value.
package com.google.android.gms.internal.ads;

class Zm {
    final Object value;

    Zm(Object value) {
        this.value = value;
    }
}
