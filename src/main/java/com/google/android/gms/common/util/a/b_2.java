/*
 * ThreadFactory that gives every thread it makes the same fixed name. Threads come from the
 * default factory, with the task wrapped in a d before it is handed over. A null name fails at
 * construction.
 */
package com.google.android.gms.common.util.a;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@KeepForSdk
public class b_2 implements ThreadFactory {
    private final ThreadFactory threadFactory;
    private final String name;
    private final int priority;

    @KeepForSdk
    public b_2(String name) {
        this(name, 0);
    }

    private b_2(String name, int threadPriority) {
        this.threadFactory = Executors.defaultThreadFactory();
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
        this.priority = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Every thread is renamed to the same name, so the threads cannot be told apart by name.
        Thread newThread = this.threadFactory.newThread(new d(runnable, 0));
        newThread.setName(this.name);
        return newThread;
    }
}
