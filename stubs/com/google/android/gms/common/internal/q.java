// Stand-in for the Play services precondition helper, under the name its callers use.
package com.google.android.gms.common.internal;

public final class q {

    /** Returns the object, or throws NullPointerException with the message when it is null. */
    public static <T> T a(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }
}
