/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the agent's log and timers. debug() logs when debugEnabled or AppConfig.debug is set,
 * info() always; traceEnabled makes the agent print stack traces of the errors it catches.
 */
package cn.b.a.e;

import android.util.Log;

public class Logger {

    public static boolean debugEnabled = false;
    public static boolean traceEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled || AppConfig.debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Returns the start time (ms) for stopTimer. */
    public static long startTimer(String tag, String msg) {
        debug(tag, msg);
        return System.currentTimeMillis();
    }

    /** Returns the milliseconds since start and logs them after msg. */
    public static long stopTimer(String tag, String msg, long start) {
        long elapsed = System.currentTimeMillis() - start;
        debug(tag, msg + ": " + elapsed + "ms");
        return elapsed;
    }
}
