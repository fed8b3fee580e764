/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the register of the agent's worker threads (ReportTask adds its own).
 */
package cn.b.a.e;

import java.util.ArrayList;
import java.util.List;

public class ThreadUtils {

    private static final ThreadUtils INSTANCE = new ThreadUtils();

    private final List<Thread> threads = new ArrayList<Thread>();

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void addThread(Thread thread) {
        threads.add(thread);
    }
}
