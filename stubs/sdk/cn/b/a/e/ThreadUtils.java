/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the register of the agent's worker threads (ReportTask adds its own).
 */
package cn.b.a.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThreadUtils {

    private static final ThreadUtils INSTANCE = new ThreadUtils();

    private final List<Thread> threads = new ArrayList<Thread>();

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    /** Registers a thread; threads that have ended are dropped from the register. */
    public synchronized void addThread(Thread thread) {
        for (Iterator<Thread> it = threads.iterator(); it.hasNext();) {
            if (!it.next().isAlive()) {
                it.remove();
            }
        }
        if (thread != null && !threads.contains(thread)) {
            threads.add(thread);
        }
    }
}
