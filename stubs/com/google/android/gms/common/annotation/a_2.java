// Stand-in for a Play services marker annotation, under the name its callers use.
package com.google.android.gms.common.annotation;

public @interface a_2 {
}
