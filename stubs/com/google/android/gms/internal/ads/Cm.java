// Stand-in for an ads SDK internal type, under the name its callers use: turns a value into a result.
package com.google.android.gms.internal.ads;

import java.io.IOException;

interface Cm {
    Zm a(Object obj) throws IOException;
}
