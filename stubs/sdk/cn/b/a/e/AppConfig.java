/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the debug flag FMAgent.init sets.
 */
package cn.b.a.e;

public class AppConfig {

    /** Set by FMAgent.init; turns on the agent's debug log. */
    public static boolean debug = false;
}
