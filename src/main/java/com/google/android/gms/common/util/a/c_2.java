/*
 * ThreadFactory that names each thread after a base name plus a sequence number, as in "pool[0]",
 * "pool[1]". Threads come from the default factory with the task wrapped in a d. The atomic
 * counter gives concurrent callers distinct numbers.
 */
package com.google.android.gms.common.util.a;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@KeepForSdk
public class c_2 implements ThreadFactory {
    private final ThreadFactory threadFactory;
    private final String name;
    private final AtomicInteger counter;
    private final int priority;

    @KeepForSdk
    public c_2(String name) {
        this(name, 0);
    }

    private c_2(String name, int threadPriority) {
        this.counter = new AtomicInteger();
        this.threadFactory = Executors.defaultThreadFactory();
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
        this.priority = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread newThread = this.threadFactory.newThread(new d(runnable, 0));
        int number = this.counter.getAndIncrement();
        // The builder's capacity is the name's length plus 13: two brackets and up to 11
        // characters for an int, as in "-2147483648".
        newThread.setName(new StringBuilder(String.valueOf(this.name).length() + 13).append(this.name).append("[").append(number).append("]").toString());
        return newThread;
    }
}
