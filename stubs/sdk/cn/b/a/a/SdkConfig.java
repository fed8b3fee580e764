/*
 * Stand-in for a missing part of the device-fingerprint agent cn.b.a (proprietary SDK, not
 * served): the platform and version FMAgent writes into its report.
 */
package cn.b.a.a;

public class SdkConfig {

    public static String platform = "Android";
    public static String sdkVersion = "1.0.0";
}
