// Stand-in for the Play services task wrapper that runs a task at a thread priority.
package com.google.android.gms.common.util.a;

import android.os.Process;

final class d implements Runnable {
    private final Runnable task;
    private final int priority;

    d(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
