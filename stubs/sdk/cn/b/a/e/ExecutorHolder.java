/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the pool the gatherers run on (ReportTask). init() makes the pool when there is none;
 * getStatus() is 1 while it runs and 0 when there is none. Its queue is unbounded, so it never
 * refuses a task and never reaches the -1 status on which ReportTask would close it.
 */
package cn.b.a.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder {

    public static ExecutorService pool;
    private static volatile int status = 0;

    public static synchronized void init() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "FMAgent-gather");
                    t.setDaemon(true);
                    return t;
                }
            });
            status = 1;
        }
    }

    public static int getStatus() {
        return status;
    }

    /** Lets the submitted tasks finish, then ends the pool. */
    public static synchronized void close() {
        pool.shutdown();
        pool = null;
        status = 0;
    }

    /** Ends the pool at once. */
    public static synchronized void closeNow() {
        pool.shutdownNow();
        pool = null;
        status = 0;
    }
}
