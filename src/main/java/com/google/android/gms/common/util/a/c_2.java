package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.q;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@com.google.android.gms.common.annotation.a_2
public class c_2 implements ThreadFactory {
    private final ThreadFactory d;
    private final String a;
    private final AtomicInteger c;
    private final int b;

    @com.google.android.gms.common.annotation.a_2
    public c_2(String name) {
        this(name, 0);
    }

    private c_2(String name, int threadPriority) {
        this.c = new AtomicInteger();
        this.d = Executors.defaultThreadFactory();
        q.a((Object) name, "Name must not be null");
        this.a = name;
        this.b = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread newThread = this.d.newThread(new d(runnable, 0));
        String str = this.a;
        // getAndIncrement keeps the numbers distinct even when threads are created concurrently.
        int andIncrement = this.c.getAndIncrement();
        // Names threads as name[n], counting from 0 for each factory instance. For example, "io"
        // gives "io[0]", "io[1]". The 13 extra characters cover the two brackets and any int.
        newThread.setName(new StringBuilder(String.valueOf(str).length() + 13).append(str).append("[").append(andIncrement).append("]").toString());
        return newThread;
    }
}
