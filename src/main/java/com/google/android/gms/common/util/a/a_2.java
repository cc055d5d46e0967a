package com.google.android.gms.common.util.a;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import c.b.b.a.g.b.e;

import java.util.concurrent.Executor;

/**
 * Every task is posted to a handler built on the given looper, so it runs later on that looper's
 * thread, never inline.
 */
@com.google.android.gms.common.annotation.a_2
public class a_2 implements Executor {
    private final Handler a;

    @com.google.android.gms.common.annotation.a_2
    public a_2(Looper looper) {
        this.a = new e(looper);
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        this.a.post(runnable);
    }
}
