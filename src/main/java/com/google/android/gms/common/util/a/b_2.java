package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.q;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@com.google.android.gms.common.annotation.a_2
public class b_2 implements ThreadFactory {
    private final ThreadFactory c;
    private final String a;
    private final int b;

    @com.google.android.gms.common.annotation.a_2
    public b_2(String name) {
        this(name, 0);
    }

    private b_2(String name, int threadPriority) {
        this.c = Executors.defaultThreadFactory();
        // A null name is rejected here, at construction, rather than when the first thread is
        // named.
        q.a((Object) name, "Name must not be null");
        this.a = name;
        this.b = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread newThread = this.c.newThread(new d(runnable, 0));
        // Every thread from this factory gets the same name with no counter. The name is set after
        // the default factory builds the thread.
        newThread.setName(this.a);
        return newThread;
    }
}
