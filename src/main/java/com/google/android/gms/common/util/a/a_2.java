/*
 * Executor that posts each task to a handler on the given Looper, so tasks run in submission order
 * on that looper's thread.
 */
package com.google.android.gms.common.util.a;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.common.zze;

import java.util.concurrent.Executor;

@KeepForSdk
public class a_2 implements Executor {
    private final Handler handler;

    @KeepForSdk
    public a_2(Looper looper) {
        this.handler = new zze(looper);
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        this.handler.post(runnable);
    }
}
