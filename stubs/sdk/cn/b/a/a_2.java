/*
 * Stand-in for the device-fingerprint agent's facade (proprietary SDK, not served; class "a" of
 * cn.b.a, written a_2 because the package cn.b.a.a exists). activity/common/MainActivity starts the
 * agent with a(context, true); the login, register and verification screens send a() as the
 * "blackBox" parameter. It is a thin layer over FMAgent (first commit): a() is FMAgent.buildReport(),
 * which is safe before init (the report then carries no session and no gathered data).
 */
package cn.b.a;

import android.content.Context;

public class a_2 {

    /** Starts the agent (FMAgent.init with the partner code from the manifest). */
    public static void a(Context context, boolean debug) {
        FMAgent.init(context, debug);
    }

    /** The black box: the agent's encoded report. */
    public static String a() {
        return FMAgent.buildReport();
    }
}
