/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the pool the gatherers run on (ReportTask). init() makes the pool when there is none;
 * getStatus() is 1 while it runs, 0 when there is none and -1 once it has refused a task, after
 * which ReportTask closes it.
 */
package cn.b.a.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    public static ExecutorService pool;
    private static volatile int status = 0;

    public static synchronized void init() {
        if (pool != null && !pool.isShutdown()) {
            return;
        }
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "FMAgent-gather");
                        t.setDaemon(true);
                        return t;
                    }
                }, new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        status = -1;
                        throw new RejectedExecutionException("FMAgent pool refused a task");
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        pool = executor;
        status = 1;
    }

    public static int getStatus() {
        return status;
    }

    /** Lets the submitted tasks finish, then ends the pool. */
    public static synchronized void close() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
        status = 0;
    }

    /** Ends the pool at once. */
    public static synchronized void closeNow() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
        status = 0;
    }
}
