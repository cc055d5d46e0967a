/*
 * a casts its argument to an InputStream, which throws for any other type, reads it through a
 * JsonReader with the default charset, and passes the result through nI and Im.
 */
package com.google.android.gms.internal.ads;

import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class lI implements Cm {
    private final ii holder;

    lI(ii holder) {
        this.holder = holder;
    }

    @Override
    public final Zm a(Object obj) throws IOException {
        return Im.a(new nI(new JsonReader(new InputStreamReader((InputStream) obj))).a(this.holder.a));
    }
}
